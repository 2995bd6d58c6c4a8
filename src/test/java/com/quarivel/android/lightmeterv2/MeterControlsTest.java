package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.quarivel.android.lightmeterv2.data.Hardware;
import com.quarivel.android.lightmeterv2.fragments.HardwareProfilesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import billing.BillingStandIn;

/** Issue 4: the value controls every meter shares, as the manual meter shows them. */
@RunWith(RobolectricTestRunner.class)
public class MeterControlsTest {

    /**
     * Prefix of the manual meter's preference keys, such as TAG + "mode".
     */
    private static final String TAG = "MeterManualFragment_";
    private MainActivity activity;
    private View root;

    @After
    public void unpay() {
        BillingStandIn.setPurchased(false);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void open() {
        activity = TestSupport.start().get();
        root = TestSupport.open(activity, R.id.section_manual).getView();
    }

    private String shown(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the entry with this text in the shown value list. */
    private static void choose(String entry) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        // Reached only when no entry matched.
        fail("no entry " + entry);
    }

    @Test
    public void longPressMakesValueCalculatedAndChoiceRecomputes() {
        open();
        assertTrue(root.findViewById(R.id.value_shutter).isSelected());
        // EV 10 at ISO 100, f/8 needs 64 / 1024 = 1/16 s; the closest listed is 1/15.
        assertEquals("1/15 [1/16]", shown(R.id.value_shutter)); // EV 10, ISO 100, f/8
        assertTrue(root.findViewById(R.id.value_fstop).performLongClick());
        TestSupport.idle();
        assertTrue(root.findViewById(R.id.value_fstop).isSelected());
        assertFalse(root.findViewById(R.id.value_shutter).isSelected());
        // F-stop mode is stored as 2.
        assertEquals(2, prefs().getInt(TAG + "mode", 0));

        tap(R.id.value_fstop);
        // A calculated value has no list to pick from; tapping it shows an error instead.
        assertEquals(activity.getString(R.string.error_currently_calculating), message(dialog()));

        tap(R.id.value_shutter);
        assertEquals(activity.getString(R.string.dialog_select_value),
                ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        choose("1/60");
        assertEquals("1/60", shown(R.id.value_shutter));
        // With 1/60, f² = 1/60 · 2^10 = 17.1, so f/4.1, shown as the listed 4.
        assertEquals("4 [4.1]", shown(R.id.value_fstop));
        assertEquals("1/60", prefs().getString(TAG + "shutter", null));
    }

    @Test
    public void limitsAndHardwareBoundListsAndWarnWhenEmpty() throws Exception {
        // An ISO minimum of 200 drops the camera's 100 and leaves 200 and 400. An f-stop minimum
        // of 100 leaves no f-stop, and only that empty list is warned about.
        prefs().edit().putString("iso_min", "200.0").putString("fstop_min", "100").commit();
        Hardware camera = new Hardware();
        camera.setName("Cam");
        camera.setUseAllISOs(false);
        camera.setSupportedISOs(Arrays.asList(new Hardware.ISOListItem(100), new Hardware.ISOListItem(200),
                new Hardware.ISOListItem(400)));
        Thread insert = new Thread(() -> LightMeterApplication.getHardwareDao().insertAll(camera));
        insert.start();
        insert.join();
        open();

        AlertDialog warning = dialog();
        String text = message(warning);
        assertTrue(text, text.contains("F-Stop") && text.contains("Hardware in use: Cam"));
        assertFalse(text, text.contains("ISO"));

        tap(R.id.value_iso);
        ListView list = dialog().getListView();
        assertEquals(2, list.getCount());
        assertEquals("200", list.getItemAtPosition(0).toString());
        assertEquals("Hardware in use: Cam",
                ((TextView) dialog().findViewById(R.id.description)).getText().toString());
        choose("400");
        assertEquals("400", shown(R.id.value_iso));
        // ISO 400 at f/8 and EV 10 needs 64 / (1024 · 4) = 1/64 s.
        assertEquals("1/60 [1/64]", shown(R.id.value_shutter));

        // The warning's neutral button opens the hardware profiles.
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof HardwareProfilesFragment);
    }

    @Test
    public void adjustNdAndShutterAngleChangeTheCalculation() {
        // With this setting the ND spinner lists filter names, entry 3 being ND8.
        prefs().edit().putString("values_nd", "photond").commit();
        open();
        Spinner adjust = root.findViewById(R.id.adjust);
        Spinner nd = root.findViewById(R.id.adjust_nd);
        assertEquals("ND8", nd.getItemAtPosition(3));
        adjust.setSelection(8); // +1 stop
        TestSupport.idle();
        // One stop more exposure doubles 1/15 to 1/8.
        assertEquals("1/8", shown(R.id.value_shutter));
        nd.setSelection(3); // 3 stops
        TestSupport.idle();
        // ND8 adds three stops: 1/8 s × 8 = 1 s.
        assertEquals("1s", shown(R.id.value_shutter));
        // Both spinners are stored as stop counts, not positions.
        assertEquals("1.0", prefs().getString(TAG + "adjust", null));
        assertEquals("3.0", prefs().getString(TAG + "adjust_nd", null));

        prefs().edit().putBoolean("shutter_angle", true).commit();
        // Reopening the section rebuilds it, so the shutter-angle setting applies and the stored
        // adjustments are restored.
        root = TestSupport.open(activity, R.id.section_manual).getView();
        assertEquals("1.0", ((Spinner) root.findViewById(R.id.adjust)).getSelectedItem());
        assertEquals(3, ((Spinner) root.findViewById(R.id.adjust_nd)).getSelectedItemPosition());
        assertEquals(View.GONE, root.findViewById(R.id.frame_shutter).getVisibility());
        assertEquals("24", shown(R.id.value_fps));
        assertEquals("180", shown(R.id.value_shutter_angles));
        root.findViewById(R.id.value_fstop).performLongClick();
        tap(R.id.value_shutter_angles);
        // EV 10 less the 1 + 3 stops of adjustment and ND is EV 6. f² = 1/32 · 2^6 = 2, which
        // gives f/1.4.
        choose("270"); // 1/32 s at 24 fps, EV 6 at ISO 100
        assertEquals("1.4", shown(R.id.value_fstop));
        assertEquals("270.0", prefs().getString(TAG + "shutter_angle", null));
    }

    @Test
    public void layoutPreferences() {
        prefs().edit().putBoolean("condense_values", true).commit();
        open(); // unpaid: condensing is paid, the others are off by default
        View fcLux = root.findViewById(R.id.value_fc_lux);
        assertNotSame(root.findViewById(R.id.values), fcLux.getParent());
        // 2.5 · 2^10 = 2560 lux, and 2560 / 10.764 = 238 fc.
        assertEquals("238 fc / 2560 lux", shown(R.id.value_fc_lux));
        assertEquals(View.VISIBLE, root.findViewById(R.id.timer_button).getVisibility());
        assertEquals(0, root.findViewById(R.id.blackout_bar).getLayoutParams().height);
        // getRule gives 0 for a rule that is not set.
        assertEquals(0, ((RelativeLayout.LayoutParams) root.findViewById(R.id.values).getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        BillingStandIn.setPurchased(true);
        prefs().edit().putBoolean("reverse_layout", true).putBoolean("black_bar", true)
                .putBoolean("display_fc_lux", false).putBoolean("exposure_timer", false).commit();
        open();
        View values = root.findViewById(R.id.values);
        assertSame(values, root.findViewById(R.id.value_fc_lux).getParent());
        assertEquals(View.GONE, root.findViewById(R.id.value_fc_lux).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.timer_button).getVisibility());
        assertTrue(root.findViewById(R.id.blackout_bar).getLayoutParams().height > 0);
        assertNotEquals(0, ((RelativeLayout.LayoutParams) values.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(R.id.values, ((RelativeLayout.LayoutParams) root.findViewById(R.id.meter).getLayoutParams())
                .getRule(RelativeLayout.ABOVE));
        // the bellows meter's EV stays untappable in the condensed values too
        View ev = TestSupport.open(activity, R.id.section_bellows).getView().findViewById(R.id.value_ev);
        // || stops at the first true, so both the click and the long click must return false.
        assertFalse(ev.performClick() || ev.performLongClick());
    }

    @Test
    public void lockShareAndTimer() {
        prefs().edit().putBoolean("screen_lock", true).putString(TAG + "ev", "2.0").commit();
        open();
        shadowOf(activity).clickMenuItem(R.id.lock);
        View overlay = root.findViewById(R.id.overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performLongClick();
        assertEquals(activity.getString(R.string.error_screen_locked), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.value_iso).performLongClick();
        // While locked, the long press does not switch the mode.
        assertEquals(0, prefs().getInt(TAG + "mode", 0));
        shadowOf(activity).clickMenuItem(R.id.lock);
        assertEquals(View.GONE, overlay.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EV 2 at f/8, ISO 100 needs 64 / 4 = 16 s; the closest listed is 15s.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("EV: 2\nf/8\nShutter: 15s\nISO: 100"));

        tap(R.id.timer_button);
        // With no app for ACTION_SET_TIMER, the button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo clock = new ResolveInfo();
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = "clock";
        clock.activityInfo.name = "clock.Timer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_TIMER), clock);
        // The timer gets the shown shutter time of 15 s as its length.
        tap(R.id.timer_button);
        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer.getAction());
        assertEquals(15, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, 0));
    }

    @Test
    public void purchasePromptOnTenthOpenOnlyWhenUnpaid() {
        BillingStandIn.setPurchased(true);
        prefs().edit().putInt("upgrade_opens_MeterManualFragment", 9).commit();
        // The count stands at 9, so this opening is the tenth, but a paid user gets no prompt.
        open();
        assertNull(ShadowDialog.getLatestDialog());

        BillingStandIn.setPurchased(false);
        // Unpaid, the next opening shows the purchase prompt.
        root = TestSupport.open(activity, R.id.section_manual).getView();
        AlertDialog prompt = dialog();
        assertEquals(activity.getString(R.string.dialog_please_purchase), message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}

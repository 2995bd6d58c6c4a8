package com.quarivel.android.lightmeterv2;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.quarivel.android.lightmeterv2.data.Hardware;
import com.quarivel.android.lightmeterv2.data.Hardware.FStopListItem;
import com.quarivel.android.lightmeterv2.data.HardwareDao;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 8: saved hardware profiles (cameras, lenses) limit the meters' values. */
@RunWith(RobolectricTestRunner.class)
public class HardwareProfilesTest {

    /**
     * The purchase flag is set through a static call and outlives a test, so it is cleared after
     * each one. Otherwise a test that buys would lift the two-profile limit for the tests that
     * follow.
     */
    @After
    public void unpaid() {
        billing.BillingStandIn.setPurchased(false);
    }

    /** Lays out all of a list's rows, as scrolling through them would. */
    private static <T extends View> T layout(T view) {
        // A list only builds views for rows that fit. An exact 1080 × 8000 px size makes every row
        // exist, so the texts can be read and the rows tapped.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    private static ListView list() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be a platform or an AppCompat AlertDialog. Both have getListView,
        // but they share no type that declares it.
        return layout(d instanceof AlertDialog ? ((AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView());
    }

    /** Taps the latest dialog's list items with these texts. */
    private static void pick(String... texts) {
        ListView list = list();
        for (String text : texts) {
            // Every row whose text matches is clicked, not just the first. In a multi-choice list
            // each text toggles its item, and an empty texts array taps nothing.
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(text)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        // Runs the work the clicks posted before the next dialog is looked up.
        TestSupport.idle();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TestSupport.idle();
    }

    private static String message() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the profile list. */
    private static List<String> rows(MainActivity activity) {
        List<String> out = new ArrayList<>();
        TestSupport.texts(layout(activity.findViewById(R.id.recycler_view)), out);
        return out;
    }

    /** Adds a profile through the dialogs: name, type, f-stops (none: All), shutters, ISOs (All). */
    private static void add(MainActivity activity, String name, String type, String[] fStops, String... shutters) {
        click(activity, R.id.add_hardware);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.enter_value);
        // A text field, so the keyboard's capital words apply.
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
        input.setText(name);
        button(BUTTON_POSITIVE);
        pick(type);
        pick(fStops);
        // With no f-stop picked, the neutral button stands for "All".
        button(fStops.length > 0 ? BUTTON_POSITIVE : BUTTON_NEUTRAL);
        pick(shutters);
        button(BUTTON_POSITIVE);
        // The ISO dialog comes last, and its neutral button keeps all ISOs.
        button(BUTTON_NEUTRAL);
    }

    @Test
    public void addEditToggleDeleteProfiles() {
        MainActivity activity = TestSupport.start().get();
        TestSupport.open(activity, R.id.section_hardware);
        add(activity, "Nikon F3", "Camera", new String[]{"8.0", "11.0"}, "1/60", "1/125");
        assertEquals(Arrays.asList("Cameras", "Nikon F3", "Camera", "F-Stop", "8, 11", "Shutter Speed", "1/60, 1/125",
                "ISO", "All", "Edit", "Delete"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.no_items).getVisibility());
        assertEquals("Hardware in use: Nikon F3", text(activity, R.id.hardware));
        click(activity, R.id.info);
        // The row shows the shutters in picked order, while the info message lists 1/125 before
        // 1/60.
        assertTrue(message().contains("F-Stop\n8, 11\n\nShutter Speed\n1/125, 1/60\n\nISO\n25, 32,"));

        // Edit: the same chain, from the stored values.
        click(activity, R.id.edit);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.enter_value);
        assertEquals("Nikon F3", name.getText().toString());
        name.setText("Nikon FM2");
        button(BUTTON_POSITIVE);
        pick("Lens");
        // The stored 8 and 11 come back preselected, so tapping "11.0" clears it and only 8 stays.
        pick("11.0");
        button(BUTTON_POSITIVE);
        button(BUTTON_NEUTRAL);
        pick("100.0", "400.0");
        button(BUTTON_POSITIVE);
        // Switching the type to Lens moves the profile under the "Lenses" header.
        assertEquals(Arrays.asList("Lenses", "Nikon FM2", "Lens", "F-Stop", "8", "Shutter Speed", "All",
                "ISO", "100, 400", "Edit", "Delete"), rows(activity));

        // Tapping the name takes it out of use, stored over a restart; the checkbox puts it back.
        click(activity, R.id.name);
        assertEquals(View.GONE, activity.findViewById(R.id.metadata).getVisibility());
        // A fresh activity, so the out-of-use state must come from storage.
        activity = TestSupport.start().get();
        TestSupport.open(activity, R.id.section_hardware);
        // Row 0 is the "Lenses" header.
        assertEquals("Nikon FM2", rows(activity).get(1));
        CheckBox inUse = activity.findViewById(R.id.hardware_in_use);
        assertFalse(inUse.isChecked());
        click(activity, R.id.hardware_in_use);
        assertEquals("Hardware in use: Nikon FM2", text(activity, R.id.hardware));

        click(activity, R.id.delete);
        // Deleting asks first; only the positive button removes the profile.
        button(BUTTON_POSITIVE);
        assertTrue(rows(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_items).getVisibility());
    }

    @Test
    public void freeLimitIsTwoProfiles() {
        MainActivity activity = TestSupport.start().get();
        TestSupport.open(activity, R.id.section_hardware);
        add(activity, "A", "Camera", new String[0]);
        add(activity, "B", "Lens", new String[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.no_items).getVisibility());
        click(activity, R.id.add_hardware);
        // At two profiles, an unpaid add shows the limit message instead of the name dialog.
        assertEquals(activity.getString(R.string.dialog_saved_hardware_profiles_max, "2"), message());

        billing.BillingStandIn.setPurchased(true);
        add(activity, "C", "Camera", new String[0]);
        List<String> rows = rows(activity);
        // Keeps only headers and names, in display order: C is grouped under Cameras after A, even
        // though it was added after B.
        rows.retainAll(Arrays.asList("Cameras", "Lenses", "A", "B", "C"));
        assertEquals(Arrays.asList("Cameras", "A", "C", "Lenses", "B"), rows);
    }

    /**
     * A LiveData may hold no value until something observes it. The empty observer makes it
     * active, and idle lets the value arrive.
     */
    private static <T> T read(LiveData<T> live) {
        live.observeForever(value -> { });
        TestSupport.idle();
        return live.getValue();
    }

    @Test
    public void storedProfilesBoundTheMeters() throws Exception {
        MainActivity activity = TestSupport.start().get();
        Hardware body = new Hardware();
        body.setName("Body");
        body.setUseAllFStops(false);
        body.setUseAllShutters(false);
        body.setUseAllISOs(false);
        body.setSupportedFStops(Arrays.asList(new FStopListItem(5.6), new FStopListItem(8), new FStopListItem(11)));
        body.setSupportedShutters(Arrays.asList(new Hardware.ShutterListItem(new Shutter("1/60")),
                new Hardware.ShutterListItem(new Shutter("1/125"))));
        body.setSupportedISOs(Arrays.asList(new Hardware.ISOListItem(100), new Hardware.ISOListItem(400)));
        Hardware lens = new Hardware();
        lens.setName("Lens");
        lens.setUseAllFStops(false);
        lens.setSupportedFStops(Arrays.asList(new FStopListItem(8), new FStopListItem(11), new FStopListItem(16)));
        Hardware spare = new Hardware(); // not in use: its empty ISO list limits nothing
        spare.setInUse(false);
        spare.setUseAllISOs(false);
        HardwareDao dao = LightMeterApplication.getHardwareDao();
        // The insert runs on its own thread, and join waits for it, so the rows exist before the
        // reads below.
        Thread write = new Thread(() -> dao.insertAll(body, lens, spare));
        write.start();
        write.join();

        List<Hardware> all = read(dao.getAll());
        assertEquals("Body", all.get(1).getName());
        // The list items print whole f-stops without ".0".
        assertEquals("[5.6, 8, 11]", all.get(1).getSupportedFStops().toString());
        assertEquals("[1/60, 1/125]", all.get(1).getSupportedShutters().toString());
        assertEquals("[100, 400]", all.get(1).getSupportedISOs().toString());
        assertTrue(all.get(0).getSupportedISOs().isEmpty());

        ValueListManager values = ValueListManager.getInstance();
        // Only in-use profiles bound the values. Body's 5.6, 8, 11 and Lens's 8, 11, 16 share 8
        // and 11.
        assertEquals(Arrays.asList(8.0, 11.0), values.getFStopsBounded());
        // The bounded shutters come fastest first.
        assertEquals("[1/125, 1/60]", values.getShuttersBounded().toString());
        // Lens sets no ISO limit, so Body's 100 and 400 stay.
        assertEquals(Arrays.asList(100.0, 400.0), values.getISOsBounded());

        // The manual meter offers and solves only these.
        click(activity, R.id.value_fstop);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.description);
        assertEquals("Hardware in use: Body, Lens", title.getText().toString());
        assertEquals(2, list().getCount());
        pick("11");
        // Shutter is the calculated value here, so picking f/11 recomputes it within the bounded
        // shutters only.
        assertTrue(text(activity, R.id.value_shutter).startsWith("1/60"));
    }
}

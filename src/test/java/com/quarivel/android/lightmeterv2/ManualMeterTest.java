package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivel.android.lightmeterv2.util.ValueListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: manual meter, a typed or chosen EV gives the exposure. */
@RunWith(RobolectricTestRunner.class)
public class ManualMeterTest {

    private MainActivity activity;

    @Test
    public void chosenOrTypedEvGivesTheExposureInEachMode() {
        activity = TestSupport.start().get();
        TestSupport.open(activity, R.id.section_manual);

        // ISO 100, f/8, shutter mode: EV 12 needs 1/64 s, the closest listed is 1/60
        row(2 + 18);
        assertEquals("1/60 [1/64]", text(R.id.value_shutter));
        assertEquals("12", text(R.id.value_ev));
        // 2.5 · 2^12 = 10240 lux, and 10240 / 10.764 = 951 fc.
        assertEquals("951 fc / 10240 lux", text(R.id.value_fc_lux));

        enter(1, "-2.5");
        assertEquals("-2.5", text(R.id.value_ev));
        // At f/8, EV −2.5 needs 64 · 2^2.5 = 362 s, shown beside the listed 480s.
        assertEquals("480s [362s]", text(R.id.value_shutter));
        // log2(10240 / 2.5) = 12, the EV the row gave before.
        enter(0, "10240");
        assertEquals("12", text(R.id.value_ev));
        assertEquals("1/60 [1/64]", text(R.id.value_shutter));

        // ISO mode: 100 · 8² / (1/60 · 2^13) = 46.9 → ISO 50
        activity.findViewById(R.id.value_iso).performLongClick();
        row(2 + 19);
        assertEquals("50 [46.9]", text(R.id.value_iso));
        assertEquals("1/60", text(R.id.value_shutter));

        // f-stop mode: sqrt(1/60 · 2^12 · 0.5) = 5.8 → f/5.6
        activity.findViewById(R.id.value_fstop).performLongClick();
        row(2 + 18);
        assertEquals("5.6 [5.8]", text(R.id.value_fstop));

        // EV mode: the EV follows the set values; ISO 100 at f/5.6, 1/60 is EV 10.9
        activity.findViewById(R.id.value_ev).performLongClick();
        TestSupport.idle();
        // The dialog lists the bounded ISOs in order, so the item index is looked up there.
        pick(R.id.value_iso, ValueListManager.getInstance().getISOsBounded().indexOf(100.0));
        assertEquals("10.9", text(R.id.value_ev));
        assertEquals("100", text(R.id.value_iso));
    }

    @Test
    public void valuesComeBackAfterRestartAndBadEntriesChangeNothing() {
        ActivityController<MainActivity> controller = TestSupport.start();
        activity = controller.get();
        row(2 + 18);
        activity.findViewById(R.id.value_iso).performLongClick();
        pick(R.id.value_fstop, ValueListManager.getInstance().getFStopsBounded().indexOf(5.6));
        // 100 · 5.6² / (1/60 · 2^12) = 45.9, rounded to ISO 50. The 1/60 shutter is kept from the
        // EV 12 row.
        assertEquals("50 [45.9]", text(R.id.value_iso));
        // The activity is destroyed, so everything checked below must come back from stored
        // preferences.
        controller.pause().stop().destroy();

        activity = TestSupport.start().get();
        assertTrue(activity.findViewById(R.id.value_iso).isSelected());
        assertEquals("12", text(R.id.value_ev));
        assertEquals("5.6", text(R.id.value_fstop));
        assertEquals("50 [45.9]", text(R.id.value_iso));

        for (String bad : new String[]{"", "abc"}) {
            // Cleared so the assertion reads this entry's toast, not the previous one's.
            ShadowToast.reset();
            enter(1, bad);
            assertEquals(activity.getString(R.string.error_number_format), ShadowToast.getTextOfLatestToast());
            assertEquals("12", text(R.id.value_ev));
            assertEquals("50 [45.9]", text(R.id.value_iso));
        }

        // a change still to be drawn when another section opens shows on coming back
        RecyclerView recycler = activity.findViewById(R.id.exposure_recycler);
        recycler.scrollToPosition(2 + 19);
        TestSupport.idle();
        // There is no idle after the tap, so the section changes while the update is still
        // pending.
        recycler.findViewHolderForAdapterPosition(2 + 19).itemView.performClick();
        shadowOf(activity).clickMenuItem(R.id.section_hardware);
        TestSupport.idle();
        activity.onBackPressed();
        TestSupport.idle();
        assertEquals("13", text(R.id.value_ev));
        assertEquals("1903 fc / 20480 lux", text(R.id.value_fc_lux));
    }

    /** Taps a row of the manual meter's list. */
    private void row(int position) {
        RecyclerView recycler = activity.findViewById(R.id.exposure_recycler);
        recycler.scrollToPosition(position);
        TestSupport.idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    /** Taps "Enter lux" (0) or "Enter EV" (1), types the value and confirms. */
    private void enter(int position, String value) {
        row(position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.enter_value);
        // A number field, so the numeric keyboard shows.
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType() & InputType.TYPE_MASK_CLASS);
        input.setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Taps a value and picks the item from its list. */
    private void pick(int valueId, int item) {
        activity.findViewById(valueId).performClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        TestSupport.idle();
    }

    private String text(int id) {
        // Runs of whitespace, line breaks included, become one space, so a value and its bracket
        // compare as "1/60 [1/64]".
        return ((TextView) activity.findViewById(id)).getText().toString().replaceAll("\\s+", " ");
    }
}

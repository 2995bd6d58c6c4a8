package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: bellows extension or magnification compensates the meter's EV. */
@RunWith(RobolectricTestRunner.class)
public class BellowsFactorTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Factor, stops, base EV and compensated EV as shown. */
    private static String result(Activity a) {
        // For example "1.8× 0.8 stops EV 8 EV 7.2": factor, stops, base EV, then base minus stops
        // as the compensated EV.
        return text(a, R.id.tv_exposure_factor) + " " + text(a, R.id.tv_exposure_stops) + " "
                + text(a, R.id.tv_base_ev) + " " + text(a, R.id.tv_compensated_ev);
    }

    /**
     * Searches the view tree depth first for the first EditText; null when there is none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Taps the view, types into the input dialog it opens and presses OK. */
    private static void type(Activity a, int id, String value) {
        a.findViewById(id).performClick();
        // The tap must open an AlertDialog that becomes the latest dialog, or the cast fails.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work run before anything is asserted.
        TestSupport.idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void extensionAndMagnificationCompensateTheMeter() {
        MainActivity a = TestSupport.start().get();
        TestSupport.open(a, R.id.section_bellows);
        // 1.8× is log2 1.8 ≈ 0.85 stops, shown as 0.8, and 8 − 0.8 = 7.2.
        assertEquals("1.8× 0.8 stops EV 8 EV 7.2", result(a));
        // The meter's EV value shows the compensated EV.
        assertTrue(text(a, R.id.value_ev), text(a, R.id.value_ev).startsWith("7.2"));

        click(a, R.id.toggle_unit_button);
        assertEquals("Inches", text(a, R.id.toggle_unit_button));
        type(a, R.id.value_focal_length, "4");
        // The focal length is stored in millimetres whatever unit is shown: 4 in × 25.4 = 101.6
        // mm.
        assertEquals(101.6f, LightMeterApplication.getPreferences().getFloat("bellows_focal_length", 0), 0.01f);
        assertEquals("4in", text(a, R.id.value_focal_length));
        type(a, R.id.value_bellows_ev, "10");
        // log2 3.9 ≈ 1.96, shown as 2 stops, and 10 − 2 = 8.
        assertEquals("3.9× 2 stops EV 10 EV 8", result(a));
        click(a, R.id.toggle_unit_button);
        assertEquals("101.6mm", text(a, R.id.value_focal_length));

        TabLayout tabs = a.findViewById(R.id.calculation_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        TestSupport.idle();
        click(a, R.id.chip_one);
        assertEquals("4× 2 stops EV 10 EV 8", result(a));
        click(a, R.id.btn_increase_magnification);
        assertEquals("1.1:1", text(a, R.id.magnification_value));
        // (1 + 1.1)² = 4.41 is log2 4.41 ≈ 2.14 stops, and 10 − 2.14 ≈ 7.9.
        assertTrue(text(a, R.id.value_ev), text(a, R.id.value_ev).startsWith("7.9"));

        shadowOf(a).clickMenuItem(R.id.action_info);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        String example = ((TextView) info.findViewById(R.id.bellows_calculation_example)).getText().toString();
        assertTrue(example, example.contains("4.41"));

        // Leaving and reopening the section must keep the chosen tab and magnification.
        a.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.open(a, R.id.section_bellows);
        assertEquals(1, ((TabLayout) a.findViewById(R.id.calculation_tabs)).getSelectedTabPosition());
        assertEquals("1.1:1", text(a, R.id.magnification_value));
    }

    @Test
    public void inputRules() {
        MainActivity a = TestSupport.start().get();
        TestSupport.open(a, R.id.section_bellows);
        type(a, R.id.value_bellows_extension, "abc");
        // Text that is not a number shows a toast and leaves the result unchanged.
        assertEquals(a.getString(R.string.error_number_format), ShadowToast.getTextOfLatestToast());
        assertEquals("1.8× 0.8 stops EV 8 EV 7.2", result(a));
        type(a, R.id.value_bellows_extension, "300");
        assertEquals("4× 2 stops EV 8 EV 6", result(a));
        View ev = a.findViewById(R.id.value_ev);
        // The EV value in this section takes neither clicks nor long clicks.
        assertFalse(ev.performClick() || ev.performLongClick());

        TabLayout tabs = a.findViewById(R.id.calculation_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        TestSupport.idle();
        // 1:2 gives (1 + 0.5)² = 2.25, shown as 2.3×; log2 2.25 ≈ 1.17, shown as 1.2 stops; 8 −
        // 1.2 = 6.8.
        assertEquals("2.3× 1.2 stops EV 8 EV 6.8", result(a));
        // Zero and negative magnifications are refused, so 1:2 stays.
        type(a, R.id.magnification_value, "0");
        type(a, R.id.magnification_value, "-2");
        assertEquals("1:2", text(a, R.id.magnification_value));
        type(a, R.id.magnification_value, "0.25");
        assertEquals("1:4", text(a, R.id.magnification_value));
        for (int i = 0; i < 3; i++) {
            click(a, R.id.btn_decrease_magnification);
        }
        assertEquals("1:10", text(a, R.id.magnification_value));
        click(a, R.id.chip_five);
        // 36× is (1 + 5)²; log2 36 ≈ 5.17, shown as 5.2 stops; 8 − 5.2 = 2.8.
        assertEquals("36× 5.2 stops EV 8 EV 2.8", result(a));
    }
}

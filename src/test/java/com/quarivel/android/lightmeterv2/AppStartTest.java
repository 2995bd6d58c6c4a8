package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.quarivel.android.lightmeterv2.fragments.BellowsFactorFragment;
import com.quarivel.android.lightmeterv2.fragments.CalculatorReciprocityFragment;
import com.quarivel.android.lightmeterv2.fragments.HardwareProfilesFragment;
import com.quarivel.android.lightmeterv2.fragments.MeterManualFragment;
import com.quarivel.android.lightmeterv2.fragments.MeterSensorFragment;
import com.quarivel.android.lightmeterv2.fragments.PreferencesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 2: the app starts and each section opens from the menu with its title. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndOpensEachSection() {
        MainActivity activity = TestSupport.start().get();
        // After start the content area shows the manual meter.
        check(activity, activity.getSupportFragmentManager().findFragmentById(R.id.content),
                MeterManualFragment.class, R.string.section_manual_meter);

        // The three arrays run in parallel: entry i of each belongs to the same section, so keep
        // their lengths and order equal.
        int[] menu = {R.id.section_sensor, R.id.section_bellows, R.id.section_reciprocity,
                R.id.section_hardware, R.id.section_preferences, R.id.section_manual};
        Class<?>[] classes = {MeterSensorFragment.class, BellowsFactorFragment.class,
                CalculatorReciprocityFragment.class, HardwareProfilesFragment.class,
                PreferencesFragment.class, MeterManualFragment.class};
        int[] titles = {R.string.section_sensor_meter, R.string.section_bellows_factor,
                R.string.section_reciprocity_calculator, R.string.section_hardware_profiles,
                R.string.section_preferences, R.string.section_manual_meter};
        for (int i = 0; i < menu.length; i++) {
            // the sensor meter's "no light sensor" error dialog is left open; the next section replaces it
            check(activity, TestSupport.open(activity, menu[i]), classes[i], titles[i]);
        }
    }

    private static void check(MainActivity activity, Fragment fragment, Class<?> type, int title) {
        assertEquals(type, fragment.getClass());
        // Fragments are expected to carry their class's simple name as tag.
        assertEquals(type.getSimpleName(), fragment.getTag());
        // The title is compared with the string resource in the locale the test runs in.
        assertEquals(activity.getString(title), activity.getTitle().toString());
    }
}

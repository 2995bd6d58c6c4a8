package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.quarivel.android.lightmeterv2.fragments.MeterSensorFragment;
import com.quarivel.android.lightmeterv2.fragments.PreferencesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import billing.BillingStandIn;

/** Issue 9: the settings screen and what each setting changes. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Preferences that stay disabled until the upgrade is purchased. The second test checks that
     * iso_max stays enabled either way.
     */
    private static final String[] LOCKED = {"condense_values", "shutter_max", "shutter_min",
            "fstop_max", "fstop_min", "screen_lock", "remember_sensor", "sensor_quick_launch"};

    /**
     * The purchase flag is static in BillingStandIn, so it is cleared after each test; otherwise a
     * purchase would carry over into the next test.
     */
    @After
    public void unpaid() {
        BillingStandIn.setPurchased(false);
    }

    /** Changes a preference as a click does: its listener first, then the value. */
    private static void change(PreferenceFragmentCompat fragment, String key, Object value) {
        Preference preference = fragment.findPreference(key);
        // callChangeListener returns false when a listener vetoes the value. The value is stored
        // only after it was accepted, as a click does.
        assertTrue(preference.callChangeListener(value));
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else {
            ((TwoStatePreference) preference).setChecked((Boolean) value);
        }
        // Lets the fragment's and the activity's reactions to the new value run before anything is
        // asserted.
        TestSupport.idle();
    }

    @Test
    public void settingsChangeTheMetersLanguageAndTheme() {
        MainActivity activity = TestSupport.start().get();
        PreferencesFragment fragment = (PreferencesFragment) TestSupport.open(activity, R.id.section_preferences);
        assertEquals(activity.getString(R.string.section_preferences), activity.getTitle().toString());
        ListPreference isoMax = fragment.findPreference("iso_max");
        // Fixed positions pin the order of each list's entries, so adding or removing a value
        // shifts these indexes.
        assertEquals("100.0", isoMax.getEntries()[6].toString());
        assertEquals("1/60", ((ListPreference) fragment.findPreference("shutter_min")).getEntries()[21].toString());
        assertEquals("5.6", ((ListPreference) fragment.findPreference("fstop_max")).getEntries()[15].toString());

        // a chosen ISO maximum ends the manual meter's ISO choices
        change(fragment, "iso_max", "400.0");
        TestSupport.open(activity, R.id.section_manual);
        activity.findViewById(R.id.value_iso).performClick();
        TestSupport.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The last item is the largest ISO offered; the stored "400.0" shows as 400.
        assertEquals("400", list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString());
        ShadowDialog.getLatestDialog().dismiss();

        fragment = (PreferencesFragment) TestSupport.open(activity, R.id.section_preferences);
        change(fragment, "force_localization", "en");
        assertEquals(new Locale("en"), activity.getResources().getConfiguration().getLocales().get(0));
        // Changing the language recreates the fragment, so later changes must go through the
        // reloaded one, not the old reference.
        PreferencesFragment reloaded = (PreferencesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotSame(fragment, reloaded);

        change(reloaded, "night_mode", true);
        assertEquals(R.style.AppThemeDark, (int) shadowOf(activity).callGetThemeResId());
        // A newly started activity also takes the dark theme, so the choice is kept, not only
        // applied to the running activity.
        assertEquals(R.style.AppThemeDark, (int) shadowOf(TestSupport.start().get()).callGetThemeResId());
    }

    @Test
    public void paidOptionsAreLockedUntilPurchasedAndQuickLaunchSwitchesTheAlias() {
        MainActivity activity = TestSupport.start().get();
        PreferencesFragment fragment = (PreferencesFragment) TestSupport.open(activity, R.id.section_preferences);
        for (String key : LOCKED) {
            assertTrue(key, !fragment.findPreference(key).isEnabled());
        }
        assertTrue(fragment.findPreference("iso_max").isEnabled());

        // The section is reopened so its enabled states are set with the purchase in place.
        BillingStandIn.setPurchased(true);
        fragment = (PreferencesFragment) TestSupport.open(activity, R.id.section_preferences);
        for (String key : LOCKED) {
            assertTrue(key, fragment.findPreference(key).isEnabled());
        }
        ComponentName alias = new ComponentName(activity, "com.quarivel.android.lightmeterv2.LaunchSensorMeter");
        PackageManager pm = activity.getPackageManager();
        change(fragment, "sensor_quick_launch", true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));

        // Starting through the alias opens the sensor meter directly instead of the usual first
        // section.
        MainActivity launched = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).setComponent(alias)).setup().get();
        TestSupport.idle();
        assertTrue(launched.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MeterSensorFragment);

        change(fragment, "sensor_quick_launch", false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
    }
}

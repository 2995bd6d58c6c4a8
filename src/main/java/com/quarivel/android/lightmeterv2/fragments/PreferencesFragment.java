package com.quarivel.android.lightmeterv2.fragments;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quarivel.android.lightmeterv2.LightMeterApplication;
import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.PreferenceUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;
import com.quarivel.android.lightmeterv2.util.VersionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration of any of the "fixed" values of the app
 */
public class PreferencesFragment extends PreferenceFragmentCompat {
    
    /**
     * Set when the fragment is created; onStop reports the seconds elapsed since then.
     */
    long startTime = System.currentTimeMillis();
    
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The value lists are reset before the choices built from them are filled in below, so
        // that the entries match the current settings.
        ValueListManager.getInstance().resetValues();

        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Each findPreference result may be null if the XML lacks the key, which is why every use
        // below is null-checked.
        final Preference condense = findPreference("condense_values");

        final ListPreference isoMax = findPreference("iso_max");
        final ListPreference isoMin = findPreference("iso_min");
        final ListPreference shutterMax = findPreference("shutter_max");
        final ListPreference shutterMin = findPreference("shutter_min");
        final ListPreference fstopMax = findPreference("fstop_max");
        final ListPreference fstopMin = findPreference("fstop_min");

        final Preference cameraRemember = findPreference("remember_camera");
        final Preference sensorRemember = findPreference("remember_sensor");

        final Preference screenLock = findPreference("screen_lock");

        Preference night = findPreference("night_mode");

        if(isoMax != null){
            // Both the max and the min preferences of each kind get the same full list of values
            // to choose from.
            setISOData(isoMax);
        }
        if(isoMin != null){
            setISOData(isoMin);
        }
        if(shutterMax != null){
            setShutterData(shutterMax);
        }
        if(shutterMin != null){
            setShutterData(shutterMin);
        }
        if(fstopMax != null){
            setFStopData(fstopMax);
        }
        if(fstopMin != null){
            setFStopData(fstopMin);
        }

        Preference localization = findPreference("force_localization");

        if(localization != null) {
            localization.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    String value = (String) o;

                    PreferenceUtil.updateLocalization(getActivity(), value);

                    // A changed language takes effect by replacing this screen with a new
                    // instance, so every label is loaded again.
                    getFragmentManager().beginTransaction()
                            .detach(PreferencesFragment.this)
                            .replace(R.id.content, new PreferencesFragment(), PreferencesFragment.class.getSimpleName())
                            .commit();

                    // Returning true lets the new value be saved.
                    return true;
                }
            });
        }

        if(night != null){
            night.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Boolean b = (Boolean) newValue;
                    // The theme is set on the activity as soon as the night-mode box changes.
                    getActivity().setTheme(b ? R.style.AppThemeDark : R.style.AppTheme);
                    return true;
                }
            });
        }

        final Preference meterCameraQuickLaunch = findPreference("camera_quick_launch");
        final Preference meterSensorQuickLaunch = findPreference("sensor_quick_launch");
        final Preference whiteBalanceQuickLaunch = findPreference("white_balance_quick_launch");

        // Quick-launch switches and range limits work only when VersionUtil.isPro is true;
        // otherwise they are shown disabled.
        if(VersionUtil.isPro(getActivity())){
            final PackageManager pm = LightMeterApplication.getInstance().getPackageManager();

            if(meterCameraQuickLaunch !=  null) {
                meterCameraQuickLaunch.setEnabled(true);
                meterCameraQuickLaunch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean state = (Boolean) newValue;

                        // Each quick-launch switch enables or disables a launcher component named
                        // app_id plus a fixed suffix. DONT_KILL_APP keeps the running process
                        // alive while the change is made.
                        int newState = state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                        pm.setComponentEnabledSetting(new ComponentName(LightMeterApplication.getInstance(),
                                getString(R.string.app_id)+".LaunchCameraMeter"),
                                newState, PackageManager.DONT_KILL_APP);

                        return true;
                    }
                });
            }
            if(meterSensorQuickLaunch !=  null) {
                meterSensorQuickLaunch.setEnabled(true);
                meterSensorQuickLaunch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean state = (Boolean) newValue;

                        int newState = state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                        pm.setComponentEnabledSetting(new ComponentName(LightMeterApplication.getInstance(),
                                        getString(R.string.app_id)+".LaunchSensorMeter"),
                                newState, PackageManager.DONT_KILL_APP);

                        return true;
                    }
                });
            }
            if(whiteBalanceQuickLaunch !=  null) {
                whiteBalanceQuickLaunch.setEnabled(true);
                whiteBalanceQuickLaunch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean state = (Boolean) newValue;

                        int newState = state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                        pm.setComponentEnabledSetting(new ComponentName(LightMeterApplication.getInstance(),
                                        getString(R.string.app_id)+".LaunchWhiteBalance"),
                                newState, PackageManager.DONT_KILL_APP);

                        return true;
                    }
                });
            }
        }else{
            // Besides the quick-launch switches, the non-pro branch also locks condense, the
            // shutter and f-stop limits, screen lock and the remember options. The ISO limits are
            // left usable.
            if(condense != null) {
                condense.setEnabled(false);
            }

            if(meterCameraQuickLaunch !=  null) {
                meterCameraQuickLaunch.setEnabled(false);
            }
            if(meterSensorQuickLaunch !=  null) {
                meterSensorQuickLaunch.setEnabled(false);
            }
            if(whiteBalanceQuickLaunch !=  null) {
                whiteBalanceQuickLaunch.setEnabled(false);
            }

            if(fstopMax != null){
                fstopMax.setEnabled(false);
            }
            if(fstopMin != null){
                fstopMin.setEnabled(false);
            }
            if(shutterMax != null){
                shutterMax.setEnabled(false);
            }
            if(shutterMin != null){
                shutterMin.setEnabled(false);
            }
            if(screenLock != null){
                screenLock.setEnabled(false);
            }
            if(cameraRemember != null){
                cameraRemember.setEnabled(false);
            }
            if(sensorRemember != null){
                sensorRemember.setEnabled(false);
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        AnalyticsUtil.trackEvent(getActivity(), "Preferences Load");
    }
    
    @Override
    public void onStop() {
        super.onStop();
    
        Map<String, Object> params = new HashMap<>();
        
        // Integer division turns the elapsed milliseconds into whole seconds.
        params.put("Seconds", (System.currentTimeMillis()-startTime)/1000);
        
        AnalyticsUtil.trackEvent(getActivity(), "Preferences Time: " + android.R.attr.tag, params);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.section_preferences);
    }

    /**
     * Each ISO value's Double.toString form serves as both the shown label and the stored value.
     */
    protected static void setISOData(ListPreference listPreference){
        if(listPreference == null){
            return;
        }
        List<Double> values = ValueListManager.getInstance().getISOs();
        CharSequence[] entries = new CharSequence[values.size()];
        for(int i = 0; i < values.size(); i++){
            entries[i] =  values.get(i).toString();
        }
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entries);
    }

    protected static void setShutterData(ListPreference listPreference){
        if(listPreference == null){
            return;
        }
        List<Shutter> values = ValueListManager.getInstance().getShutters();
        CharSequence[] entries = new CharSequence[values.size()];
        CharSequence[] entryValues = new CharSequence[values.size()];
        for(int i = 0; i < values.size(); i++){
            entries[i] =  values.get(i).getHumanReadable();
            // Shutters show a readable label but store the numeric value as a string.
            entryValues[i] = Double.toString(values.get(i).getValue());

        }
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entryValues);
    }

    protected static void setFStopData(ListPreference listPreference){
        if(listPreference == null){
            return;
        }
        List<Double> values = ValueListManager.getInstance().getFStops();
        CharSequence[] entries = new CharSequence[values.size()];
        for(int i = 0; i < values.size(); i++){
            // F-stops are rounded to one decimal place, and that same text is used as label and
            // stored value.
            entries[i] =  ValueListManager.roundToOneDecimalReadable(values.get(i));
        }
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entries);
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }
}

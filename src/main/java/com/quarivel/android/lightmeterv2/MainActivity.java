package com.quarivel.android.lightmeterv2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarivel.android.lightmeterv2.databinding.ActivityMainBinding;
import com.quarivel.android.lightmeterv2.fragments.BellowsFactorFragment;
import com.quarivel.android.lightmeterv2.fragments.CalculatorReciprocityFragment;
import com.quarivel.android.lightmeterv2.fragments.HardwareProfilesFragment;
import com.quarivel.android.lightmeterv2.fragments.IHandleVolumeChange;
import com.quarivel.android.lightmeterv2.fragments.MeterManualFragment;
import com.quarivel.android.lightmeterv2.fragments.MeterSensorFragment;
import com.quarivel.android.lightmeterv2.fragments.PreferencesFragment;

/**
 * The launcher activity: shows one section at a time in R.id.content, the manual meter first (the
 * sensor meter when started through the LaunchSensorMeter alias), and reaches every section from
 * its options menu.
 */
public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before inflating, or the views keep
        // the default theme.
        if (LightMeterApplication.getPreferences().getBoolean("night_mode", false)) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only on a first start. After recreation the fragment manager restores the shown
        // fragment, and replacing it here would discard it and its state for a fresh one.
        if (savedInstanceState == null) {
            // An intent with no explicit component, or with any other component, opens the manual
            // meter.
            boolean sensorLaunch = getIntent().getComponent() != null && getIntent().getComponent().getClassName()
                    .equals(getString(R.string.app_id) + ".LaunchSensorMeter");
            Fragment fragment = sensorLaunch ? new MeterSensorFragment() : new MeterManualFragment();
            // Not added to the back stack, so Back from this first section leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.section_manual) {
            fragment = new MeterManualFragment();
        } else if (id == R.id.section_sensor) {
            fragment = new MeterSensorFragment();
        } else if (id == R.id.section_bellows) {
            fragment = new BellowsFactorFragment();
        } else if (id == R.id.section_reciprocity) {
            fragment = new CalculatorReciprocityFragment();
        } else if (id == R.id.section_hardware) {
            fragment = new HardwareProfilesFragment();
        } else if (id == R.id.section_preferences) {
            fragment = new PreferencesFragment();
        }
        // Items that open no section get the default handling.
        if (fragment == null) {
            return super.onOptionsItemSelected(item);
        }
        // Each section is pushed under its class name, so Back returns to the section shown before
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
        return true;
    }

    /** The volume keys go to a shown fragment that handles them, such as the sensor meter. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Other keys, and fragments without the interface, keep the default handling, which
        // changes the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && fragment instanceof IHandleVolumeChange) {
            ((IHandleVolumeChange) fragment).volumeChange();
            // Returning true consumes the key, so the system volume stays as it is.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

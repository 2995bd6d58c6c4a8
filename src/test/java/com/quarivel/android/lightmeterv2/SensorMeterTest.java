package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quarivel.android.lightmeterv2.fragments.MeterManualFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Issue 5: the light sensor drives the sensor meter; toggle and volume keys start and stop it. */
@RunWith(RobolectricTestRunner.class)
public class SensorMeterTest {

    @After
    public void unpay() {
        // The purchase flag is static, so a purchase in maxHoldAndRememberedSensor must not unlock
        // the next test.
        billing.BillingStandIn.setPurchased(false);
    }

    private static SensorManager manager(Activity a) {
        return (SensorManager) a.getSystemService(Activity.SENSOR_SERVICE);
    }

    /**
     * Each test adds its sensors before it opens the sensor section.
     */
    private static Sensor add(Activity a, int type, String name) {
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf(s).setName(name);
        shadowOf(manager(a)).addSensor(s);
        return s;
    }

    /**
     * One reading with the given lux, sent to every registered listener; idle lets the meter
     * redraw.
     */
    private static void read(Activity a, Sensor s, float lux) {
        shadowOf(manager(a)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(s, new float[] {lux}).build());
        TestSupport.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lightSensorDrivesTheMeter() {
        MainActivity a = TestSupport.start().get();
        Sensor prox = add(a, Sensor.TYPE_PROXIMITY, "Prox");
        Sensor light = add(a, Sensor.TYPE_LIGHT, "Light");
        Fragment f = TestSupport.open(a, R.id.section_sensor);
        SensorEventListener l = (SensorEventListener) f;
        Spinner pick = a.findViewById(R.id.sensor_pick);
        assertEquals(2, pick.getCount());
        // The default light sensor is listed first and labelled, although it was added after the
        // proximity sensor.
        assertEquals("Light (default)", pick.getItemAtPosition(0).toString());
        assertEquals("Prox", pick.getItemAtPosition(1).toString());
        assertTrue(shadowOf(manager(a)).hasListener(l, light));

        read(a, light, 10240f);
        // startsWith allows for whatever follows the value in the shown text.
        assertTrue(text(a, R.id.value_ev), text(a, R.id.value_ev).startsWith("12"));
        assertTrue(text(a, R.id.value_shutter), text(a, R.id.value_shutter).startsWith("1/60"));

        ToggleButton toggle = a.findViewById(R.id.sensor_toggle);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        // Turning the toggle off unregisters the fragment from every sensor, not only the light
        // sensor.
        assertFalse(shadowOf(manager(a)).hasListener(l));
        toggle.performClick();
        assertTrue(shadowOf(manager(a)).hasListener(l, light));

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Volume up is consumed (true) and flips the toggle as a click does.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertFalse(toggle.isChecked());
        assertFalse(shadowOf(manager(a)).hasListener(l));
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
        assertTrue(toggle.isChecked());

        pick.setSelection(1);
        TestSupport.idle();
        // Choosing another entry moves the listener from the light sensor to the chosen one.
        assertTrue(shadowOf(manager(a)).hasListener(l, prox));
        assertFalse(shadowOf(manager(a)).hasListener(l, light));
    }

    @Test
    public void maxHoldAndRememberedSensor() {
        MainActivity a = TestSupport.start().get();
        add(a, Sensor.TYPE_LIGHT, "A");
        add(a, Sensor.TYPE_LIGHT, "B");
        Sensor first = manager(a).getDefaultSensor(Sensor.TYPE_LIGHT);
        // Remembering the sensor is a paid option, so the purchase is set as well.
        LightMeterApplication.getPreferences().edit().putBoolean("sensor_max_reading", true)
                .putBoolean("remember_sensor", true).commit();
        billing.BillingStandIn.setPurchased(true);
        TestSupport.open(a, R.id.section_sensor);
        read(a, first, 10240f);
        read(a, first, 640f);
        // With max hold, the lower 640 lux reading does not replace the EV 12 held from 10240 lux.
        assertTrue(text(a, R.id.value_ev).startsWith("12"));
        ToggleButton toggle = a.findViewById(R.id.sensor_toggle);
        toggle.performClick();
        toggle.performClick();
        read(a, first, 640f);
        // Turning the meter off and on drops the held maximum. 640 lux is four stops under 10240
        // (10240 / 640 = 16), so it shows EV 8.
        assertTrue(text(a, R.id.value_ev).startsWith("8"));

        // the shadow's sensor order is its own, so the chosen one is read from the list
        Sensor chosen = manager(a).getSensorList(Sensor.TYPE_LIGHT).get(1);
        ((Spinner) a.findViewById(R.id.sensor_pick)).setSelection(1);
        TestSupport.idle();
        // Leaving and reopening the section must bring back the remembered choice.
        a.getSupportFragmentManager().popBackStackImmediate();
        Fragment f = TestSupport.open(a, R.id.section_sensor);
        Spinner pick = a.findViewById(R.id.sensor_pick);
        assertEquals(1, pick.getSelectedItemPosition());
        assertEquals(chosen.getName() + " (default)", pick.getItemAtPosition(1).toString());
        assertTrue(shadowOf(manager(a)).hasListener((SensorEventListener) f, chosen));

        billing.BillingStandIn.setPurchased(false);
        a.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.open(a, R.id.section_sensor);
        // Without the purchase, the remembered choice is not used and the first entry is selected.
        assertEquals(0, ((Spinner) a.findViewById(R.id.sensor_pick)).getSelectedItemPosition());
    }

    @Test
    public void noSensorShowsErrorAndGoesBack() {
        MainActivity a = TestSupport.start().get();
        TestSupport.open(a, R.id.section_sensor);
        Spinner pick = a.findViewById(R.id.sensor_pick);
        assertEquals(1, pick.getCount());
        assertEquals(a.getString(R.string.sensor_none), pick.getItemAtPosition(0).toString());
        // With no light sensor, the spinner holds one disabled placeholder entry.
        assertFalse(pick.isEnabled());

        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.error_no_light_sensor),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Confirming the error dialog goes back to the manual meter.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MeterManualFragment);
    }
}

package com.quarivel.android.lightmeterv2.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.databinding.FragmentMeterSensorBinding;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensor based light meter, as opposed to the camera based one.
 * This fragment relies on either the TYPE_LIGHT or TYPE_PROXIMITY sensors to report
 * the reading
 */
public class MeterSensorFragment extends MeterFragment implements SensorEventListener, IHandleVolumeChange {

    FragmentMeterSensorBinding binding;

    Sensor lightSensor;
    SensorManager sensorManager;

    boolean running;

    /**
     * When true, readings only ever rise while the meter runs: lower values are dropped so that
     * the peak is held.
     */
    boolean getMax;

    float maxValue = 0;

    List<Sensor> combine = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clear the container, then inflate the layout for this fragment.
        // Return the root view provided by binding.
    
        if(container != null) {
            container.removeAllViews();
            container.clearDisappearingChildren();
        }
        binding = FragmentMeterSensorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Using binding to access views

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> light = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        List<Sensor> proximity = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
        List<SensorWrapper> names = new ArrayList<>();

        // Light sensors come first, then proximity sensors. A spinner position and the stored
        // selection id both index into this combined order.
        combine = new ArrayList<>();
        combine.addAll(light);
        combine.addAll(proximity);

        SharedPreferences preferences = PreferenceUtil.getPreferences(getActivity());

        getMax = preferences.getBoolean("sensor_max_reading", false);

        int selection = 0;

        if(combine.size() > 0) {
            // The system default light sensor is chosen unless a remembered index is enabled and
            // still within range.
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

            if(PreferenceUtil.rememberLight(getActivity())){
                int lightSelectId = PreferenceUtil.getSelectedSensorId(getActivity(), getTag());
                // A stored id beyond the current sensor count, for example after the device's
                // sensors change, is ignored and the default is kept.
                if(lightSelectId < combine.size()) {
                    lightSensor = combine.get(lightSelectId);
                }
            }

            for(int i = 0; i < combine.size(); i++){
                Sensor s = combine.get(i);
                // The chosen sensor gets the "default" label, and its position becomes the initial
                // spinner selection.
                if(lightSensor == s){
                    selection = i;
                    names.add(new SensorWrapper(s, getContext().getString(R.string.sensor_name_default, s.getName())));
                }else {
                    names.add(new SensorWrapper(s, getContext().getString(R.string.sensor_name, s.getName())));
                }
            }
        } else {
            // With no sensors, one placeholder entry is listed. It lies beyond combine's size, so
            // selecting it never starts a sensor.
            names.add(new SensorWrapper(null, getContext().getString(R.string.sensor_none)));
            binding.sensorPick.setEnabled(false);
        }

        ArrayAdapter<SensorWrapper> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names);

        binding.sensorPick.setAdapter(arrayAdapter);
        binding.sensorPick.setSelection(selection);
        binding.sensorPick.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Switching sensors stops the old listener before the new one is registered, so
                // only one sensor ever feeds readings. The choice is stored under this fragment's
                // tag.
                if(pos < combine.size()) {
                    stopMeter();
                    lightSensor = combine.get(pos);
                    startMeter();
                    PreferenceUtil.setSelectedSensorId(getActivity(), getTag(), pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        
        if(lightSensor != null) {
            
            startMeter();
        }else{
            // With no usable sensor, an error dialog is shown and OK pops the fragment off the
            // back stack.
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_no_light_sensor)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getFragmentManager() != null) {
                                getFragmentManager().popBackStackImmediate();
                            }
                        }
                    })
                    .show();
            AnalyticsUtil.trackEvent(getActivity(), "Light Sensor Not Compatible");
        }
        binding.sensorToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    startMeter();
                } else {
                    stopMeter();
                }
            }
        });
    }

    @Override
    protected String getMeterTitle() {
        return getString(R.string.section_sensor_meter);
    }

    @Override
    protected String getMeterName() {
        if(lightSensor != null) {
            return getContext().getString(R.string.sensor_name, lightSensor.getName());
        } else {
            return null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        
        // The listener is unregistered when the fragment stops, so readings do not keep arriving
        // in the background.
        stopMeter();
        
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.section_sensor_meter);
    }

    @Override
    public void volumeChange() {
        // The volume key toggles the meter, using the switch's checked state as the running state.
        if(binding.sensorToggle.isChecked()){
            //if it's running, stop it
            stopMeter();
        }else{
            //if it's stopped, start it up
            startMeter();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void stopMeter() {
        running = false;
        sensorManager.unregisterListener(this, lightSensor);
        binding.sensorToggle.setChecked(false);
    }

    public void startMeter() {
        if(getMax){
            // Each start clears the held peak, so a max reading begins fresh every run.
            maxValue = 0;
        }
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        binding.sensorToggle.setChecked(true);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        valueChanged(sensorEvent.values[0]);
    }

    public void valueChanged(float value){
        Log.i(getTag(), "New value: "+value);
        if(getMax) {
            if(value < maxValue){
                return;
            }
            maxValue = value;
        }
        // Converts lux to EV as log2(lux / 2.5). For example, 2.5 lux gives EV 0 and 10 lux gives
        // EV 2. A value of 0 gives negative infinity.
        double ev = Math.log(value/2.5) / Math.log(2);
        exposureChanged(ev);
    }
    
    private static class SensorWrapper{
        public Sensor sensor;
        public String name;
        /**
         * Pairs a sensor with its display label. The spinner shows toString, which returns the
         * label; the sensor is null for the "no sensor" placeholder.
         */
        SensorWrapper(Sensor s, String n){
            sensor = s;
            name = n;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

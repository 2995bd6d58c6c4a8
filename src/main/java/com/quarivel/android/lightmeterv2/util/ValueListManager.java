package com.quarivel.android.lightmeterv2.util;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.quarivel.android.lightmeterv2.LightMeterApplication;
import com.quarivel.android.lightmeterv2.data.Hardware;
import com.quarivel.android.lightmeterv2.models.Shutter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The value lists of the app (f-stops, shutters, ISOs in third stops, and so on), and the same
 * lists limited by the min/max preferences and the hardware profiles in use.
 * Create it on the main thread: it observes the in-use hardware profiles.
 */
public class ValueListManager {

    /**
     * getInstance has no locking, in line with the main-thread rule above.
     */
    private static ValueListManager instance;

    /**
     * All lists are in ascending order. The getters hand out these lists themselves, so a change
     * made by a caller shows up for every caller.
     */
    private final List<Double> fStops = Arrays.asList(1.0, 1.1, 1.2, 1.4, 1.6, 1.8, 2.0, 2.2, 2.5, 2.8, 3.2, 3.5,
            4.0, 4.5, 5.0, 5.6, 6.3, 7.1, 8.0, 9.0, 10.0, 11.0, 13.0, 14.0, 16.0, 18.0, 20.0, 22.0, 25.0, 29.0,
            32.0, 36.0, 40.0, 45.0, 51.0, 57.0, 64.0);
    private final List<Double> isos = Arrays.asList(25.0, 32.0, 40.0, 50.0, 64.0, 80.0, 100.0, 125.0, 160.0,
            200.0, 250.0, 320.0, 400.0, 500.0, 640.0, 800.0, 1000.0, 1250.0, 1600.0, 2000.0, 2500.0, 3200.0,
            4000.0, 5000.0, 6400.0, 12800.0, 25600.0, 51200.0, 102400.0);
    /**
     * Filled in the constructor from 1/8000 s up to 480 s; the bounded list keeps this order.
     */
    private final List<Shutter> shutters = new ArrayList<>();
    private final List<Double> evs = new ArrayList<>();
    private final List<Double> shutterAngles = Arrays.asList(11.25, 22.5, 45.0, 90.0, 144.0, 172.8, 180.0, 270.0, 360.0);
    private final List<Integer> fps = Arrays.asList(12, 15, 18, 24, 25, 30, 48, 50, 60, 96, 100, 120);

    // in-use hardware profiles, kept up to date by the observer
    private List<Hardware> inUse = Collections.emptyList();

    // bounded lists, built on first use after each reset
    private List<Double> fStopsBounded;
    private List<Shutter> shuttersBounded;
    private List<Double> isosBounded;

    private ValueListManager() {
        for (String s : new String[]{"1/8000", "1/6400", "1/5000", "1/4000", "1/3200", "1/2500", "1/2000",
                "1/1600", "1/1250", "1/1000", "1/800", "1/640", "1/500", "1/400", "1/320", "1/250", "1/200",
                "1/160", "1/125", "1/100", "1/80", "1/60", "1/50", "1/40", "1/30", "1/25", "1/20", "1/15",
                "1/13", "1/10", "1/8", "1/6", "1/5", "1/4", "1/3", "1/2.5", "1/2", "1/1.6", "1/1.3", "1",
                "1.3", "1.6", "2", "2.5", "3.2", "4", "5", "6", "8", "10", "13", "15", "20", "25", "30",
                "60", "120", "240", "480"}) {
            shutters.add(new Shutter(s));
        }
        // 31 whole-stop values, from -6 to 24 inclusive.
        for (int ev = -6; ev <= 24; ev++) {
            evs.add((double) ev);
        }
        // The observer is never removed; the singleton holding it is never cleared either.
        LightMeterApplication.getHardwareDao().getAllInUse().observeForever(new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardware) {
                inUse = hardware != null ? hardware : Collections.<Hardware>emptyList();
                // Only hardware changes reset the lists here. Whoever changes a min/max preference
                // must call resetValues too.
                resetValues();
            }
        });
    }

    public static ValueListManager getInstance() {
        if (instance == null) {
            instance = new ValueListManager();
        }
        return instance;
    }

    public List<Double> getFStops() {
        return fStops;
    }

    public List<Shutter> getShutters() {
        return shutters;
    }

    public List<Double> getISOs() {
        return isos;
    }

    public List<Double> getEVList() {
        return evs;
    }

    public List<Double> getShutterAngleList() {
        return shutterAngles;
    }

    public List<Integer> getFPSList() {
        return fps;
    }

    /** Drops the bounded lists so they are built again from the current settings. */
    public void resetValues() {
        fStopsBounded = null;
        shuttersBounded = null;
        isosBounded = null;
    }

    public List<Double> getFStopsBounded() {
        if (fStopsBounded == null) {
            List<Set<Double>> supported = new ArrayList<>();
            for (Hardware hardware : inUse) {
                // Profiles that allow all values add no limit. Each other profile adds one set,
                // and a value must be in every set. An empty set leaves the bounded list empty.
                if (!hardware.isUseAllFStops()) {
                    Set<Double> set = new HashSet<>();
                    for (Hardware.FStopListItem item : hardware.getSupportedFStops()) {
                        set.add(item.fStop);
                    }
                    supported.add(set);
                }
            }
            fStopsBounded = bound(fStops, "fstop_min", "fstop_max", supported);
        }
        return fStopsBounded;
    }

    public List<Double> getISOsBounded() {
        if (isosBounded == null) {
            List<Set<Double>> supported = new ArrayList<>();
            for (Hardware hardware : inUse) {
                if (!hardware.useAllISOs) {
                    Set<Double> set = new HashSet<>();
                    for (Hardware.ISOListItem item : hardware.getSupportedISOs()) {
                        set.add(item.iso);
                    }
                    supported.add(set);
                }
            }
            isosBounded = bound(isos, "iso_min", "iso_max", supported);
        }
        return isosBounded;
    }

    public List<Shutter> getShuttersBounded() {
        if (shuttersBounded == null) {
            List<Set<Double>> supported = new ArrayList<>();
            for (Hardware hardware : inUse) {
                if (!hardware.useAllShutters) {
                    Set<Double> set = new HashSet<>();
                    for (Hardware.ShutterListItem item : hardware.getSupportedShutters()) {
                        set.add(item.shutter);
                    }
                    supported.add(set);
                }
            }
            // Shutters are bounded by their length in seconds, then matched back to the Shutter
            // objects.
            List<Double> seconds = new ArrayList<>();
            for (Shutter shutter : shutters) {
                seconds.add(shutter.getValue());
            }
            seconds = bound(seconds, "shutter_min", "shutter_max", supported);
            shuttersBounded = new ArrayList<>();
            for (Shutter shutter : shutters) {
                // contains compares with Double.equals, so this works because bound passes the
                // getValue results through unchanged.
                if (seconds.contains(shutter.getValue())) {
                    shuttersBounded.add(shutter);
                }
            }
        }
        return shuttersBounded;
    }

    /**
     * The values within the min/max preferences that every limiting hardware profile supports.
     */
    private static List<Double> bound(List<Double> values, String minKey, String maxKey, List<Set<Double>> supported) {
        SharedPreferences preferences = LightMeterApplication.getPreferences();
        // Both bounds go through Shutter.value. The defaults "0" and the text of Double.MAX_VALUE
        // mean no limit. For example, iso_min "100.0" and iso_max "400.0" keep the seven ISOs 100
        // to 400.
        double min = Shutter.value(preferences.getString(minKey, "0"));
        double max = Shutter.value(preferences.getString(maxKey, Double.toString(Double.MAX_VALUE)));
        List<Double> result = new ArrayList<>();
        for (Double value : values) {
            // Both bounds are inclusive.
            boolean keep = value >= min && value <= max;
            for (Set<Double> set : supported) {
                // Profile values must equal list entries exactly; 5.6 matches, 5.60001 does not.
                keep = keep && set.contains(value);
            }
            if (keep) {
                result.add(value);
            }
        }
        return result;
    }

    /** Names of the hardware profiles in use, joined with ", ". */
    public String getHardwareList() {
        StringBuilder builder = new StringBuilder();
        for (Hardware hardware : inUse) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(hardware.getName());
        }
        return builder.toString();
    }

    /** The list value closest to the given one, or the value itself when the list is empty. */
    public static double getClosestBounded(double value, List<Double> list) {
        double closest = value;
        double distance = Double.MAX_VALUE;
        for (Double item : list) {
            // A strict comparison keeps the first of two equally near items. For example, 5.9
            // gives 5.6 (0.3 away, versus 0.4 for 6.3), and 6.0 gives 6.3 (0.3 versus 0.4).
            if (Math.abs(item - value) < distance) {
                distance = Math.abs(item - value);
                closest = item;
            }
        }
        return closest;
    }

    /** The bounded shutter closest in stops to the given seconds, or a new one when none is left. */
    public Shutter getClosestBounded(double seconds) {
        Shutter closest = null;
        double distance = Double.MAX_VALUE;
        for (Shutter shutter : getShuttersBounded()) {
            // The distance is the log of the ratio, so it is measured in stops. For 1/70 s it is
            // 0.134 to 1/80 and 0.154 to 1/60, so 1/80 wins.
            double d = Math.abs(Math.log(shutter.getValue() / seconds));
            if (d < distance) {
                distance = d;
                closest = shutter;
            }
        }
        // When the bounds leave no shutter, the exact time is returned as a new Shutter.
        return closest != null ? closest : new Shutter(seconds);
    }

    /** Index of the value in the array, 0 when it is not there. */
    public static int getPosition(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        // A missing value gives the same answer as a match at index 0.
        return 0;
    }

    /** F-stop text with one decimal, dropped when zero: "5.6", "8", "11". */
    public static String roundToOneDecimalReadable(Double value) {
        return DisplayUtil.roundToOneOrZeroDecimal(value);
    }
}

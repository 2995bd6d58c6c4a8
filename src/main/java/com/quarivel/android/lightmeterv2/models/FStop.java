package com.quarivel.android.lightmeterv2.models;

import com.quarivel.android.lightmeterv2.util.ValueListManager;

public class FStop {

    /** Closest f-stop of the bounded list for the exposure. */
    public static double calc(double ev, double iso, Shutter shutter) {
        return ValueListManager.getClosestBounded(calcUnbounded(ev, iso, shutter), ValueListManager.getInstance().getFStopsBounded());
    }

    /** N = sqrt(t * 2^(EV + log2(ISO / 100))). */
    public static double calcUnbounded(double ev, double iso, Shutter shutter) {
        // EV 12, ISO 100, 1/125 s: sqrt(0.008 * 4096) = sqrt(32.768) ≈ 5.72.
        return Math.sqrt(shutter.getValue() * Math.pow(2, ev + Math.log(iso / 100) / Math.log(2)));
    }
}

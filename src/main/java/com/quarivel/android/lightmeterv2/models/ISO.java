package com.quarivel.android.lightmeterv2.models;

import com.quarivel.android.lightmeterv2.util.ValueListManager;

public class ISO {

    /** Closest ISO of the bounded list for the exposure. */
    public static double calc(double ev, double fStop, Shutter shutter) {
        return ValueListManager.getClosestBounded(calcUnbounded(ev, fStop, shutter), ValueListManager.getInstance().getISOsBounded());
    }

    /** ISO = 100 * N² / (t * 2^EV). */
    public static double calcUnbounded(double ev, double fStop, Shutter shutter) {
        // EV 12, f/8, 1/125 s: 100 * 64 / (0.008 * 4096) ≈ 195.3.
        return 100 * fStop * fStop / (shutter.getValue() * Math.pow(2, ev));
    }
}

package com.quarivel.android.lightmeterv2.models;

/**
 * Exposure value helpers; EVs are scene values at ISO 100, and lux = 2.5 * 2^EV.
 */
public class EV {

    private static double log2(double x) {
        // Natural logs divided by ln 2, e.g. log2(8) = 3 up to floating-point rounding.
        return Math.log(x) / Math.log(2);
    }

    /** Scene EV (at ISO 100) for the settings: log2(N² / t) - log2(ISO / 100). */
    public static double calc(double fStop, double iso, Shutter shutter) {
        // f/8, 1/125 s, ISO 100: log2(64 / 0.008) = log2(8000) ≈ 12.97; at ISO 400 it drops by 2,
        // to 10.97.
        return log2(fStop * fStop / shutter.getValue()) - log2(iso / 100);
    }

    /** Positive compensation or an ND filter means more exposure, so a lower working EV. */
    public static double adjustEV(double ev, double adjust, double adjustNd) {
        return ev - adjust - adjustNd;
    }

    public static int EVtoLux(double ev) {
        // EV 10: 2.5 * 1024 = 2560 lux.
        return (int) Math.round(2.5 * Math.pow(2, ev));
    }

    /** Foot-candles, 10.764 lux each. */
    public static int EVtoFC(double ev) {
        // EV 10: 2560 / 10.764 ≈ 237.8, rounded to 238.
        return (int) Math.round(2.5 * Math.pow(2, ev) / 10.764);
    }

    public static double luxToEV(double lux) {
        // Zero lux gives -Infinity and negative lux gives NaN.
        return log2(lux / 2.5);
    }
}

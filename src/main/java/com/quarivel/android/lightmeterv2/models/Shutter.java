package com.quarivel.android.lightmeterv2.models;

import com.quarivel.android.lightmeterv2.util.DisplayUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

/**
 * A shutter speed in seconds, with the text it was made from and a readable form
 * ("1/125" below a second, "2.5s" from a second on).
 */
public class Shutter {

    /**
     * equals and hashCode use only value, so changing it while the object is in a hash-based
     * collection breaks lookups.
     */
    public double value;
    public String humanReadable;
    private String original;

    /** Accepts "1/125", "2", "0.5" or any String.valueOf(double) form. */
    public Shutter(String s) {
        original = s;
        // Text that is not a number throws NumberFormatException, and null throws
        // NullPointerException.
        value = value(s);
        // a fraction below a second keeps the text it was written with, e.g. "1/2.5"
        humanReadable = value < 1 && s.trim().startsWith("1/") ? s.trim() : readable(value);
    }

    public Shutter(double seconds) {
        // The result of String.valueOf, e.g. "0.5", so getOriginal never returns a fraction for
        // Shutters made from a double.
        original = String.valueOf(seconds);
        value = seconds;
        humanReadable = readable(seconds);
    }

    private static String readable(double seconds) {
        if (seconds < 1) {
            // 0.004 s gives "1/250"; 0.3 s gives 1/3.33, shown as "1/3".
            return "1/" + Math.round(1 / seconds);
        }
        // 2.5 s gives "2.5s"; 30 s gives "30s".
        return DisplayUtil.roundToOneOrZeroDecimal(seconds) + "s";
    }

    /** Parses a plain number or a fraction such as "1/125" or "8/1". */
    public static double value(String s) {
        int slash = s.indexOf('/');
        if (slash >= 0) {
            // Splits at the first slash only, so "1/2/3" throws NumberFormatException. "1/0" gives
            // Infinity and "0/0" gives NaN, since double division does not throw.
            return Double.parseDouble(s.substring(0, slash).trim()) / Double.parseDouble(s.substring(slash + 1).trim());
        }
        return Double.parseDouble(s.trim());
    }

    /** Closest shutter of the bounded list for the exposure. */
    public static Shutter calc(double ev, double iso, double fStop) {
        return ValueListManager.getInstance().getClosestBounded(calcRaw(ev, iso, fStop));
    }

    public static Shutter calcUnbounded(double ev, double iso, double fStop) {
        return new Shutter(calcRaw(ev, iso, fStop));
    }

    /** Seconds for the exposure: t = N² / 2^(EV + log2(ISO / 100)). */
    public static double calcRaw(double ev, double iso, double fStop) {
        // EV 12, ISO 100, f/5.6: 31.36 / 4096 ≈ 0.00766 s, shown as "1/131".
        return fStop * fStop / Math.pow(2, ev + Math.log(iso / 100) / Math.log(2));
    }

    public double getValue() {
        return value;
    }

    public String getOriginal() {
        return original;
    }

    public String getHumanReadable() {
        return humanReadable;
    }

    @Override
    public String toString() {
        return humanReadable;
    }

    @Override
    public boolean equals(Object o) {
        // Text plays no part, so "1/2" and "0.5" are equal. Double.compare makes NaN equal to NaN
        // and keeps 0.0 apart from -0.0, which matches hashCode.
        return o instanceof Shutter && Double.compare(((Shutter) o).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(value).hashCode();
    }
}

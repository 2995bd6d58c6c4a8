package com.quarivel.android.lightmeterv2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.quarivel.android.lightmeterv2.models.Shutter;

import java.util.Locale;

/**
 * Access to the app preferences. Meter values are kept per meter under "tag_name" keys,
 * doubles as their Double.toString text.
 */
public class PreferenceUtil {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Keys are "<tag>_<name>", for example tag "a" and name "iso" give "a_iso", so each meter
     * keeps its own copy of every value.
     */
    private static String key(String tag, String name) {
        return tag + "_" + name;
    }

    /**
     * A stored value that is not number text makes parseDouble throw NumberFormatException. A
     * value of another type under this key makes getString throw ClassCastException.
     */
    private static double getDouble(Context context, String tag, String name, double defaultValue) {
        String value = getPreferences(context).getString(key(tag, name), null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    private static void setDouble(Context context, String tag, String name, double value) {
        // Double.toString text parses back to the same double, so 5.6 is read as exactly 5.6.
        // apply() updates memory at once and writes to disk later.
        getPreferences(context).edit().putString(key(tag, name), Double.toString(value)).apply();
    }

    /**
     * Ints are stored as ints, not text, so they must be read back with getInt, never through
     * getDouble.
     */
    private static void setInt(Context context, String tag, String name, int value) {
        getPreferences(context).edit().putInt(key(tag, name), value).apply();
    }

    public static Double getISO(Context context, String tag) {
        return getDouble(context, tag, "iso", 100);
    }

    public static void setISO(Context context, String tag, double iso) {
        setDouble(context, tag, "iso", iso);
    }

    public static double getFStop(Context context, String tag) {
        return getDouble(context, tag, "fstop", 8);
    }

    public static void setFStop(Context context, String tag, double fStop) {
        setDouble(context, tag, "fstop", fStop);
    }

    /** The shutter is stored by the text it was made from. */
    public static Shutter getShutter(Context context, String tag) {
        // With nothing stored the meter starts at "1/125".
        return new Shutter(getPreferences(context).getString(key(tag, "shutter"), "1/125"));
    }

    public static void setShutter(Context context, String tag, Shutter shutter) {
        // The original text is stored so the Shutter constructor rebuilds the same value on the
        // next read.
        getPreferences(context).edit().putString(key(tag, "shutter"), shutter.getOriginal()).apply();
    }

    public static double getExposureValue(Context context, String tag) {
        return getDouble(context, tag, "ev", 10);
    }

    public static void setExposureValue(Context context, String tag, double ev) {
        setDouble(context, tag, "ev", ev);
    }

    public static double getShutterAngle(Context context, String tag) {
        return getDouble(context, tag, "shutter_angle", 180);
    }

    public static void setShutterAngle(Context context, String tag, double shutterAngle) {
        setDouble(context, tag, "shutter_angle", shutterAngle);
    }

    public static int getFPS(Context context, String tag) {
        return getPreferences(context).getInt(key(tag, "fps"), 24);
    }

    public static void setFPS(Context context, String tag, int fps) {
        setInt(context, tag, "fps", fps);
    }

    public static double getAdjust(Context context, String tag) {
        return getDouble(context, tag, "adjust", 0);
    }

    public static void setAdjust(Context context, String tag, double adjust) {
        setDouble(context, tag, "adjust", adjust);
    }

    public static double getAdjustNd(Context context, String tag) {
        return getDouble(context, tag, "adjust_nd", 0);
    }

    public static void setAdjustNd(Context context, String tag, double adjustNd) {
        setDouble(context, tag, "adjust_nd", adjustNd);
    }

    /** 0 shutter, 1 ISO, 2 f-stop, 3 EV, 4 shutter angle. */
    public static int getMode(Context context, String tag) {
        return getPreferences(context).getInt(key(tag, "mode"), 0);
    }

    public static void setMode(Context context, String tag, int mode) {
        setInt(context, tag, "mode", mode);
    }

    public static int getSelectedSensorId(Context context, String tag) {
        return getPreferences(context).getInt(key(tag, "sensor_id"), 0);
    }

    public static void setSelectedSensorId(Context context, String tag, int id) {
        setInt(context, tag, "sensor_id", id);
    }

    public static String getFilm(Context context, String tag) {
        return getPreferences(context).getString(key(tag, "film"), null);
    }

    public static void setFilm(Context context, String tag, String film) {
        getPreferences(context).edit().putString(key(tag, "film"), film).apply();
    }

    /**
     * These keys have no tag and apply to every meter. The global "shutter_angle" boolean and the
     * per-meter "<tag>_shutter_angle" double are different keys.
     */
    public static boolean useShutterAngle(Context context) {
        return getPreferences(context).getBoolean("shutter_angle", false);
    }

    public static boolean useReverseLayout(Context context) {
        return getPreferences(context).getBoolean("reverse_layout", false);
    }

    public static boolean showBlackBar(Context context) {
        return getPreferences(context).getBoolean("black_bar", false);
    }

    /** Condensed value layout, a paid option. */
    public static boolean condenseValues(Context context) {
        // The switch alone is not enough: this is false in the unpaid version even when the
        // preference is on.
        return getPreferences(context).getBoolean("condense_values", false) && VersionUtil.isPro(context);
    }

    public static boolean showExposureTimer(Context context) {
        return getPreferences(context).getBoolean("exposure_timer", true);
    }

    /** Remember the chosen light sensor, a paid option. */
    public static boolean rememberLight(Context context) {
        return getPreferences(context).getBoolean("remember_sensor", false) && VersionUtil.isPro(context);
    }

    /**
     * Applies the chosen language ("" or "default" for the system one) to the context's and the
     * application's resources.
     */
    public static void updateLocalization(Context context, String value) {
        // Any other value is used as the language of a new Locale.
        Locale locale = TextUtils.isEmpty(value) || "default".equals(value)
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : new Locale(value);
        // A copy is changed so the live configuration is only replaced through
        // updateConfiguration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        // The application's resources are updated as well, so text loaded through the application
        // context uses the same language.
        Resources appResources = context.getApplicationContext().getResources();
        appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
    }
}

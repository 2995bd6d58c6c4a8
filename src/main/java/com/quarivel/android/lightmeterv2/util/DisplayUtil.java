package com.quarivel.android.lightmeterv2.util;

import android.content.Context;
import android.util.TypedValue;

import java.util.List;

/**
 * Number formatting and display helpers.
 */
public class DisplayUtil {

    /** One decimal, dropped when zero: "8", "5.6", "-2.5". */
    public static String roundToOneOrZeroDecimal(double value) {
        // 7.96 gives 79.6, rounded to 80, then 8.0, shown as "8".
        return strip(Math.round(value * 10) / 10.0);
    }

    /** Up to two decimals: "1.78", "0.5", "2". */
    public static String roundToTwoDecimals(double value) {
        // 1.777 gives 177.7, rounded to 178, then 1.78.
        return strip(Math.round(value * 100) / 100.0);
    }

    private static String strip(double rounded) {
        // Whole values print without ".0". NaN prints as "NaN", while Infinity passes the
        // whole-value test and becomes Long.MAX_VALUE.
        return rounded == Math.rint(rounded) ? Long.toString((long) rounded) : Double.toString(rounded);
    }

    public static float spToPx(int sp, Context context) {
        // Scales by the screen density and the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Joins the items, Doubles through roundToOneOrZeroDecimal and others through toString. */
    public static String joinArray(List<?> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            Object item = list.get(i);
            // Only Double items are rounded; a Float or Integer prints through String.valueOf as
            // it is.
            builder.append(item instanceof Double ? roundToOneOrZeroDecimal((Double) item) : String.valueOf(item));
        }
        return builder.toString();
    }
}

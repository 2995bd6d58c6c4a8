package com.quarivel.android.lightmeterv2.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import billing.BillingStandIn;

/**
 * Paid version checks and the upgrade prompt. No purchase happens here: the store page is opened.
 */
public class VersionUtil {

    // every how many meter opens the upgrade prompt is due
    private static final int UPGRADE_INTERVAL = 10;

    public static boolean isPro(Context context) {
        return BillingStandIn.isPurchased();
    }

    /** Counts the opens of the meter; true on every tenth open of the unpaid version. */
    public static boolean checkShowUpgrade(Context context, String tag) {
        if (isPro(context)) {
            return false;
        }
        SharedPreferences preferences = PreferenceUtil.getPreferences(context);
        // Each meter tag counts its own opens. The prompt is due on the 10th, 20th and later
        // opens; the paid version returns before counting.
        int opens = preferences.getInt("upgrade_opens_" + tag, 0) + 1;
        SharedPreferences.Editor editor = preferences.edit().putInt("upgrade_opens_" + tag, opens);
        boolean show = opens % UPGRADE_INTERVAL == 0;
        if (show) {
            // The due count is shared by all tags. It is read before apply, so it adds one to the
            // stored value.
            editor.putInt("upgrade_show_count", showUpgradeCount(context) + 1);
        }
        // One apply writes both counters together.
        editor.apply();
        return show;
    }

    /** How many times the upgrade prompt has been due so far. */
    public static int showUpgradeCount(Context context) {
        return PreferenceUtil.getPreferences(context).getInt("upgrade_show_count", 0);
    }

    /** Opens the app's store page. */
    public static void upgradeApp(Context context) {
        String id = context.getPackageName();
        try {
            // The market: link needs a store app. Without one, ActivityNotFoundException falls
            // back to the web page, whose start is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}

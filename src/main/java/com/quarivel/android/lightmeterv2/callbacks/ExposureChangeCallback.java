package com.quarivel.android.lightmeterv2.callbacks;

import android.content.DialogInterface;

/**
 * Receives new readings from a meter and reports errors to the user.
 */
public interface ExposureChangeCallback {
    /** A reading from a sensor or the manual list. */
    void exposureChanged(double exposureValue);

    /** A value the user typed or changed by hand. */
    void exposureChangedManual(double exposureValue);

    /**
     * The two listeners answer the positive and negative choices for the error. showNegative says
     * whether the negative choice is offered.
     */
    void error(String error, DialogInterface.OnClickListener onPositiveListener, boolean showNegative, DialogInterface.OnClickListener onNegativeListener);
}

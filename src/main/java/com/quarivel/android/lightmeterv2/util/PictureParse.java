package com.quarivel.android.lightmeterv2.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the aperture, ISO and exposure time from a photo's EXIF data.
 */
public class PictureParse {

    private String f;
    private String iso;
    private String shutter;

    /** True when the photo holds an f-number, an ISO and an exposure time. */
    public boolean canParse(byte[] bytes) {
        // Each call overwrites all three fields. If reading fails, fields not yet reached keep the
        // previous photo's values, so use the getters only after a true result.
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            f = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            iso = exif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
            shutter = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The values stay as the raw EXIF text; all three tags must be present.
        return f != null && iso != null && shutter != null;
    }

    public String getF() {
        return f;
    }

    public String getISO() {
        return iso;
    }

    public String getShutter() {
        return shutter;
    }
}

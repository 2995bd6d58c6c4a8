package com.quarivel.android.lightmeterv2.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.data.Exposure;
import com.quarivel.android.lightmeterv2.models.Shutter;

/**
 * Shares a reading as text, with its thumbnail when there is one.
 */
public class ShareUtil {

    public static void share(Activity activity, Exposure exposure) {
        // The arguments must follow the placeholder order of share_text: title, EV, f-stop,
        // shutter, ISO, adjust, ND.
        String text = activity.getString(R.string.share_text,
                exposure.meterTitle,
                DisplayUtil.roundToOneOrZeroDecimal(exposure.ev),
                DisplayUtil.roundToOneOrZeroDecimal(exposure.fstop),
                new Shutter(exposure.shutter).getHumanReadable(),
                DisplayUtil.roundToOneOrZeroDecimal(exposure.iso),
                DisplayUtil.roundToOneOrZeroDecimal(exposure.adjustValue),
                DisplayUtil.roundToOneOrZeroDecimal(exposure.ndValue));

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // the thumbnail goes through the media store so the receiving app can read it
        if (exposure.thumbnail != null && exposure.thumbnail.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(exposure.thumbnail, 0, exposure.thumbnail.length);
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, exposure.meterTitle, text);
            // Without a media store URL the share stays plain text.
            if (url != null) {
                // The type changes only once the image is attached; the text still goes along as
                // EXTRA_TEXT.
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
            }
        }

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}

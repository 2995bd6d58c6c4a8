package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import billing.BillingStandIn;

/** Issue 10: the manual meter reads a photo's EXIF exposure (paid feature). */
@RunWith(RobolectricTestRunner.class)
public class PhotoExifTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @After
    public void unpaid() {
        BillingStandIn.setPurchased(false);
    }

    /** Writes a JPEG, with the exposure tags when exif is true, and serves it as a picked image. */
    private static Uri picture(Activity activity, boolean exif) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 × 8 bitmap is enough to write a real JPEG that ExifInterface can tag.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (exif) {
            ExifInterface tags = new ExifInterface(file.getAbsolutePath());
            tags.setAttribute(ExifInterface.TAG_F_NUMBER, "8");
            tags.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, "100");
            // 0.016666 s is about 1/60. With f/8 and ISO 100 that is log2(64 · 60) = 11.9 EV,
            // hence 12 ± 0.2 below.
            tags.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.016666");
            tags.saveAttributes();
        }
        Uri uri = Uri.parse("content://photos.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // The meter reads the file path from the DATA column of the Uri's cursor.
        cursor.setResults(new Object[][]{{file.getAbsolutePath()}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    /** The add_photo item of the options menu the activity and its fragments build. */
    private static MenuItem addPhoto(MainActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(R.id.add_photo);
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void paidPhotoWithExposureSetsTheMeter() throws Exception {
        BillingStandIn.setPurchased(true);
        MainActivity activity = TestSupport.start().get();
        assertTrue(addPhoto(activity).isVisible());
        shadowOf(activity).clickMenuItem(R.id.add_photo);
        TestSupport.idle();
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is the only activity started, and no picker opens before it is
        // granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granted before the result is delivered, so the fragment's own check also passes.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        content(activity).onRequestPermissionsResult(112, new String[]{READ},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        content(activity).onActivityResult(321, Activity.RESULT_OK, new Intent().setData(picture(activity, true)));
        TestSupport.idle();
        String ev = ((TextView) activity.findViewById(R.id.value_ev)).getText().toString();
        // The number before any bracket is the EV.
        assertEquals(12, Double.parseDouble(ev.split(" ")[0]), 0.2);
    }

    @Test
    public void unpaidOffersPurchaseAndPhotoWithoutExposureIsAnError() throws Exception {
        MainActivity activity = TestSupport.start().get();
        shadowOf(activity).clickMenuItem(R.id.add_photo);
        TestSupport.idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_load_from_image),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Unpaid, the offer leads only to the store: no permission request and no picker.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // A result delivered directly is still read, and a photo with no exposure tags gives the
        // error dialog.
        content(activity).onActivityResult(321, Activity.RESULT_OK, new Intent().setData(picture(activity, false)));
        TestSupport.idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.error_load_from_image),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());

        TestSupport.open(activity, R.id.section_sensor);
        // The sensor section does not offer add_photo.
        assertFalse(addPhoto(activity).isVisible());
    }

    @Test
    public void pickWithoutAReadableFileIsAnError() throws Exception {
        MainActivity activity = TestSupport.start().get();
        String missing = new File(activity.getCacheDir(), "missing.jpg").getAbsolutePath();
        // No path, no row, no path column, a path to no file; the last Uri's query gives no cursor.
        Object[][][] rows = {{{null}}, {}, {{missing}}, {{missing}}};
        // The loop runs one step past the rows, so the last Uri has no cursor set.
        for (int i = 0; i <= rows.length; i++) {
            Uri uri = Uri.parse("content://photos.test/images/" + i);
            if (i < rows.length) {
                RoboCursor cursor = new RoboCursor();
                cursor.setColumnNames(Collections.singletonList(i == 2 ? "title" : MediaStore.Images.Media.DATA));
                cursor.setResults(rows[i]);
                shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
            }
            content(activity).onActivityResult(321, Activity.RESULT_OK, new Intent().setData(uri));
            TestSupport.idle();
            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(uri.toString(), error.isShowing());
            assertEquals(activity.getString(R.string.error_load_from_image),
                    ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            // Dismissed so the next pass checks a new error dialog.
            error.dismiss();
            TestSupport.idle();
        }
    }
}

package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the image and title views of a single R.layout.item_exif_image row; both are set once by
 * bind and are never null.
 */
public final class ItemExifImageBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ImageView exifImage;

  @NonNull
  public final TextView exifTitle;

  private ItemExifImageBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull ImageView exifImage, @NonNull TextView exifTitle) {
    this.rootView = rootView;
    this.exifImage = exifImage;
    this.exifTitle = exifTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExifImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExifImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so bind receives the layout's own root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_exif_image, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExifImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The image is checked before the title; the first one missing is the id reported.
    missingId: {
      id = R.id.exif_image;
      ImageView exifImage = ViewBindings.findChildViewById(rootView, id);
      if (exifImage == null) {
        break missingId;
      }

      id = R.id.exif_title;
      TextView exifTitle = ViewBindings.findChildViewById(rootView, id);
      if (exifTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a PercentRelativeLayout; any other root throws
      // ClassCastException.
      return new ItemExifImageBinding((PercentRelativeLayout) rootView, exifImage, exifTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name rather than by its raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

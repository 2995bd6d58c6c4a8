package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.views.LockableHorizontalScrollView;

/**
 * Holds the views of R.layout.fragment_white_balance, including two nested bindings; every field
 * is set once by bind and is never null.
 */
public final class FragmentWhiteBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout blackoutBar;

  @NonNull
  public final LockableHorizontalScrollView kelvinDisplay;

  @NonNull
  public final LinearLayout meter;

  @NonNull
  public final FrameLayout meterAdView;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Nested binding for the included camera layout, bound from the child with id part_camera.
   */
  @NonNull
  public final PartCameraBinding partCamera;

  @NonNull
  public final TextView temperature;

  /**
   * Nested binding for the condensed values layout, bound from the child with id values.
   */
  @NonNull
  public final PartValuesCondensedBinding values;

  @NonNull
  public final FrameLayout whiteBalanceWrapper;

  private FragmentWhiteBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout blackoutBar, @NonNull LockableHorizontalScrollView kelvinDisplay,
      @NonNull LinearLayout meter, @NonNull FrameLayout meterAdView, @NonNull FrameLayout overlay,
      @NonNull PartCameraBinding partCamera, @NonNull TextView temperature,
      @NonNull PartValuesCondensedBinding values, @NonNull FrameLayout whiteBalanceWrapper) {
    this.rootView = rootView;
    this.blackoutBar = blackoutBar;
    this.kelvinDisplay = kelvinDisplay;
    this.meter = meter;
    this.meterAdView = meterAdView;
    this.overlay = overlay;
    this.partCamera = partCamera;
    this.temperature = temperature;
    this.values = values;
    this.whiteBalanceWrapper = whiteBalanceWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so bind receives the layout's own root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_white_balance, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteBalanceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Views are looked up in this order; the first one missing is the id reported.
    missingId: {
      id = R.id.blackout_bar;
      FrameLayout blackoutBar = ViewBindings.findChildViewById(rootView, id);
      if (blackoutBar == null) {
        break missingId;
      }

      id = R.id.kelvin_display;
      LockableHorizontalScrollView kelvinDisplay = ViewBindings.findChildViewById(rootView, id);
      if (kelvinDisplay == null) {
        break missingId;
      }

      id = R.id.meter;
      LinearLayout meter = ViewBindings.findChildViewById(rootView, id);
      if (meter == null) {
        break missingId;
      }

      id = R.id.meter_ad_view;
      FrameLayout meterAdView = ViewBindings.findChildViewById(rootView, id);
      if (meterAdView == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.part_camera;
      View partCamera = ViewBindings.findChildViewById(rootView, id);
      if (partCamera == null) {
        break missingId;
      }
      // The nested bind runs as soon as part_camera is found, so a failure inside it surfaces
      // before any later id here is checked.
      PartCameraBinding binding_partCamera = PartCameraBinding.bind(partCamera);

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.values;
      View values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }
      // The same holds here: a failure in this nested bind surfaces before white_balance_wrapper
      // is checked.
      PartValuesCondensedBinding binding_values = PartValuesCondensedBinding.bind(values);

      id = R.id.white_balance_wrapper;
      FrameLayout whiteBalanceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (whiteBalanceWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new FragmentWhiteBalanceBinding((RelativeLayout) rootView, blackoutBar, kelvinDisplay,
          meter, meterAdView, overlay, binding_partCamera, temperature, binding_values,
          whiteBalanceWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name rather than by its raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

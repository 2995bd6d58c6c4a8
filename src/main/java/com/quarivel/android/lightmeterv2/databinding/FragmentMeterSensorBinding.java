package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the views of R.layout.fragment_meter_sensor, including the sensor picker and toggle; every
 * field is set once by bind and is never null.
 */
public final class FragmentMeterSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout blackoutBar;

  @NonNull
  public final LinearLayout meter;

  @NonNull
  public final FrameLayout meterAdView;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final Spinner sensorPick;

  @NonNull
  public final ToggleButton sensorToggle;

  /**
   * Nested binding for the included values layout, bound from the child with id values.
   */
  @NonNull
  public final PartValuesBinding values;

  private FragmentMeterSensorBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout blackoutBar, @NonNull LinearLayout meter,
      @NonNull FrameLayout meterAdView, @NonNull FrameLayout overlay, @NonNull Spinner sensorPick,
      @NonNull ToggleButton sensorToggle, @NonNull PartValuesBinding values) {
    this.rootView = rootView;
    this.blackoutBar = blackoutBar;
    this.meter = meter;
    this.meterAdView = meterAdView;
    this.overlay = overlay;
    this.sensorPick = sensorPick;
    this.sensorToggle = sensorToggle;
    this.values = values;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so bind receives the layout's own root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_meter_sensor, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterSensorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Views are looked up in this order; the first one missing is the id reported, even if later
    // ones are also absent.
    missingId: {
      id = R.id.blackout_bar;
      FrameLayout blackoutBar = ViewBindings.findChildViewById(rootView, id);
      if (blackoutBar == null) {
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

      id = R.id.sensor_pick;
      Spinner sensorPick = ViewBindings.findChildViewById(rootView, id);
      if (sensorPick == null) {
        break missingId;
      }

      id = R.id.sensor_toggle;
      ToggleButton sensorToggle = ViewBindings.findChildViewById(rootView, id);
      if (sensorToggle == null) {
        break missingId;
      }

      id = R.id.values;
      View values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }
      // Only a found values view is handed to the nested binding, which checks its own children in
      // turn.
      PartValuesBinding binding_values = PartValuesBinding.bind(values);

      // The cast assumes the layout's root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new FragmentMeterSensorBinding((RelativeLayout) rootView, blackoutBar, meter,
          meterAdView, overlay, sensorPick, sensorToggle, binding_values);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name rather than by its raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

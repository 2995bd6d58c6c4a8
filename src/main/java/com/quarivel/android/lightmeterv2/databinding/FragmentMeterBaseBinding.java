package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the views that every meter layout shares: R.layout.fragment_meter_base, and also the
 * fragment_meter_manual and fragment_meter_sensor roots, which carry the same ids.
 */
public final class FragmentMeterBaseBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout in every layout bound here, or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout blackoutBar;

  /**
   * Holds a meter's own content.
   */
  @NonNull
  public final LinearLayout meter;

  @NonNull
  public final FrameLayout overlay;

  /**
   * Nested binding for the included values layout, bound from the child with id values.
   */
  @NonNull
  public final PartValuesBinding values;

  private FragmentMeterBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout blackoutBar, @NonNull LinearLayout meter, @NonNull FrameLayout overlay,
      @NonNull PartValuesBinding values) {
    this.rootView = rootView;
    this.blackoutBar = blackoutBar;
    this.meter = meter;
    this.overlay = overlay;
    this.values = values;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meter_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterBaseBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // The first missing view breaks out with its id.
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

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.values;
      // Looked up as a plain View, so this check only proves the values child exists; everything
      // past that is left to PartValuesBinding.bind.
      View values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }
      // The values view may be part_values or part_values_condensed; both bind the same way.
      PartValuesBinding binding_values = PartValuesBinding.bind(values);

      // The manual and sensor layouts bound through this class need RelativeLayout roots as well,
      // or this cast throws.
      return new FragmentMeterBaseBinding((RelativeLayout) rootView, blackoutBar, meter, overlay,
          binding_values);
    }
    // Reached only by a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

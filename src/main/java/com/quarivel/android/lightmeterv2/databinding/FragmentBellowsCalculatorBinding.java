package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Binding for R.layout.fragment_bellows_calculator: a RelativeLayout root holding six label and
 * value TextView pairs, all required.
 */
public final class FragmentBellowsCalculatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelBellowsFactor;

  @NonNull
  public final TextView labelExtension;

  @NonNull
  public final TextView labelFilter;

  @NonNull
  public final TextView labelFocalLength;

  @NonNull
  public final TextView labelStops;

  @NonNull
  public final TextView labelTotalFactor;

  @NonNull
  public final TextView valueBellowsFactor;

  @NonNull
  public final TextView valueExtension;

  @NonNull
  public final TextView valueFilter;

  @NonNull
  public final TextView valueFocalLength;

  @NonNull
  public final TextView valueStops;

  @NonNull
  public final TextView valueTotalFactor;

  private FragmentBellowsCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelBellowsFactor, @NonNull TextView labelExtension,
      @NonNull TextView labelFilter, @NonNull TextView labelFocalLength,
      @NonNull TextView labelStops, @NonNull TextView labelTotalFactor,
      @NonNull TextView valueBellowsFactor, @NonNull TextView valueExtension,
      @NonNull TextView valueFilter, @NonNull TextView valueFocalLength,
      @NonNull TextView valueStops, @NonNull TextView valueTotalFactor) {
    this.rootView = rootView;
    this.labelBellowsFactor = labelBellowsFactor;
    this.labelExtension = labelExtension;
    this.labelFilter = labelFilter;
    this.labelFocalLength = labelFocalLength;
    this.labelStops = labelStops;
    this.labelTotalFactor = labelTotalFactor;
    this.valueBellowsFactor = valueBellowsFactor;
    this.valueExtension = valueExtension;
    this.valueFilter = valueFilter;
    this.valueFocalLength = valueFocalLength;
    this.valueStops = valueStops;
    this.valueTotalFactor = valueTotalFactor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBellowsCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBellowsCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() receives the layout root; attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_bellows_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBellowsCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in a fixed order and the first missing one ends the search, so only
    // that view's id is reported even if several are absent.
    missingId: {
      // Each step sets id before the lookup so that, when the lookup fails, the error names the
      // view that was actually searched for.
      id = R.id.label_bellows_factor;
      TextView labelBellowsFactor = ViewBindings.findChildViewById(rootView, id);
      if (labelBellowsFactor == null) {
        break missingId;
      }

      id = R.id.label_extension;
      TextView labelExtension = ViewBindings.findChildViewById(rootView, id);
      if (labelExtension == null) {
        break missingId;
      }

      id = R.id.label_filter;
      TextView labelFilter = ViewBindings.findChildViewById(rootView, id);
      if (labelFilter == null) {
        break missingId;
      }

      id = R.id.label_focal_length;
      TextView labelFocalLength = ViewBindings.findChildViewById(rootView, id);
      if (labelFocalLength == null) {
        break missingId;
      }

      id = R.id.label_stops;
      TextView labelStops = ViewBindings.findChildViewById(rootView, id);
      if (labelStops == null) {
        break missingId;
      }

      id = R.id.label_total_factor;
      TextView labelTotalFactor = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalFactor == null) {
        break missingId;
      }

      id = R.id.value_bellows_factor;
      TextView valueBellowsFactor = ViewBindings.findChildViewById(rootView, id);
      if (valueBellowsFactor == null) {
        break missingId;
      }

      id = R.id.value_extension;
      TextView valueExtension = ViewBindings.findChildViewById(rootView, id);
      if (valueExtension == null) {
        break missingId;
      }

      id = R.id.value_filter;
      TextView valueFilter = ViewBindings.findChildViewById(rootView, id);
      if (valueFilter == null) {
        break missingId;
      }

      id = R.id.value_focal_length;
      TextView valueFocalLength = ViewBindings.findChildViewById(rootView, id);
      if (valueFocalLength == null) {
        break missingId;
      }

      id = R.id.value_stops;
      TextView valueStops = ViewBindings.findChildViewById(rootView, id);
      if (valueStops == null) {
        break missingId;
      }

      id = R.id.value_total_factor;
      TextView valueTotalFactor = ViewBindings.findChildViewById(rootView, id);
      if (valueTotalFactor == null) {
        break missingId;
      }

      // The cast fails if the layout root is not a RelativeLayout; all twelve views are non-null
      // here.
      return new FragmentBellowsCalculatorBinding((RelativeLayout) rootView, labelBellowsFactor,
          labelExtension, labelFilter, labelFocalLength, labelStops, labelTotalFactor,
          valueBellowsFactor, valueExtension, valueFilter, valueFocalLength, valueStops,
          valueTotalFactor);
    }
    // getResourceName itself throws if id is not a resource in this package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

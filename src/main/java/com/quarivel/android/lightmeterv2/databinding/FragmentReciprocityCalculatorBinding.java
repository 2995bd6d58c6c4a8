package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the label and value text views of R.layout.fragment_reciprocity_calculator plus the timer
 * button; every field is set once by bind and is never null.
 */
public final class FragmentReciprocityCalculatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelAdjusted;

  @NonNull
  public final TextView labelFilm;

  @NonNull
  public final TextView labelStops;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final ImageView timerButton;

  @NonNull
  public final TextView valueAdjusted;

  @NonNull
  public final TextView valueFilm;

  @NonNull
  public final TextView valueStops;

  @NonNull
  public final TextView valueTime;

  private FragmentReciprocityCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelAdjusted, @NonNull TextView labelFilm, @NonNull TextView labelStops,
      @NonNull TextView labelTime, @NonNull ImageView timerButton, @NonNull TextView valueAdjusted,
      @NonNull TextView valueFilm, @NonNull TextView valueStops, @NonNull TextView valueTime) {
    this.rootView = rootView;
    this.labelAdjusted = labelAdjusted;
    this.labelFilm = labelFilm;
    this.labelStops = labelStops;
    this.labelTime = labelTime;
    this.timerButton = timerButton;
    this.valueAdjusted = valueAdjusted;
    this.valueFilm = valueFilm;
    this.valueStops = valueStops;
    this.valueTime = valueTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReciprocityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReciprocityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so bind receives the layout's own root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_reciprocity_calculator, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReciprocityCalculatorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Nine views are checked in this order: all four labels, then the timer button, then the four
    // values. The first one missing is the id reported.
    missingId: {
      id = R.id.label_adjusted;
      TextView labelAdjusted = ViewBindings.findChildViewById(rootView, id);
      if (labelAdjusted == null) {
        break missingId;
      }

      id = R.id.label_film;
      TextView labelFilm = ViewBindings.findChildViewById(rootView, id);
      if (labelFilm == null) {
        break missingId;
      }

      id = R.id.label_stops;
      TextView labelStops = ViewBindings.findChildViewById(rootView, id);
      if (labelStops == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.timer_button;
      ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.value_adjusted;
      TextView valueAdjusted = ViewBindings.findChildViewById(rootView, id);
      if (valueAdjusted == null) {
        break missingId;
      }

      id = R.id.value_film;
      TextView valueFilm = ViewBindings.findChildViewById(rootView, id);
      if (valueFilm == null) {
        break missingId;
      }

      id = R.id.value_stops;
      TextView valueStops = ViewBindings.findChildViewById(rootView, id);
      if (valueStops == null) {
        break missingId;
      }

      id = R.id.value_time;
      TextView valueTime = ViewBindings.findChildViewById(rootView, id);
      if (valueTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new FragmentReciprocityCalculatorBinding((RelativeLayout) rootView, labelAdjusted,
          labelFilm, labelStops, labelTime, timerButton, valueAdjusted, valueFilm, valueStops,
          valueTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name rather than by its raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

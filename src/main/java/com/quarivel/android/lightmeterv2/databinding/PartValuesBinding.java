package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds one typed reference per required view of the part_values layout. Instances come only from
 * bind or inflate, so every field is non-null once built.
 */
public final class PartValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Spinner adjust;

  @NonNull
  public final PercentRelativeLayout adjustBar;

  @NonNull
  public final Spinner adjustNd;

  @NonNull
  public final FrameLayout frameFps;

  @NonNull
  public final FrameLayout frameShutter;

  @NonNull
  public final FrameLayout frameShutterAngle;

  @NonNull
  public final TextView labelAdjust;

  @NonNull
  public final TextView labelNd;

  @NonNull
  public final FrameLayout strut;

  @NonNull
  public final ImageView timerButton;

  @NonNull
  public final TextView valueEv;

  @NonNull
  public final TextView valueFcLux;

  @NonNull
  public final TextView valueFps;

  @NonNull
  public final TextView valueFstop;

  @NonNull
  public final TextView valueIso;

  @NonNull
  public final TextView valueShutter;

  @NonNull
  public final TextView valueShutterAngles;

  @NonNull
  public final LinearLayoutCompat values;

  /**
   * Private so that every instance goes through bind, which has already checked each view for
   * null.
   */
  private PartValuesBinding(@NonNull LinearLayoutCompat rootView, @NonNull Spinner adjust,
      @NonNull PercentRelativeLayout adjustBar, @NonNull Spinner adjustNd,
      @NonNull FrameLayout frameFps, @NonNull FrameLayout frameShutter,
      @NonNull FrameLayout frameShutterAngle, @NonNull TextView labelAdjust,
      @NonNull TextView labelNd, @NonNull FrameLayout strut, @NonNull ImageView timerButton,
      @NonNull TextView valueEv, @NonNull TextView valueFcLux, @NonNull TextView valueFps,
      @NonNull TextView valueFstop, @NonNull TextView valueIso, @NonNull TextView valueShutter,
      @NonNull TextView valueShutterAngles, @NonNull LinearLayoutCompat values) {
    this.rootView = rootView;
    this.adjust = adjust;
    this.adjustBar = adjustBar;
    this.adjustNd = adjustNd;
    this.frameFps = frameFps;
    this.frameShutter = frameShutter;
    this.frameShutterAngle = frameShutterAngle;
    this.labelAdjust = labelAdjust;
    this.labelNd = labelNd;
    this.strut = strut;
    this.timerButton = timerButton;
    this.valueEv = valueEv;
    this.valueFcLux = valueFcLux;
    this.valueFps = valueFps;
    this.valueFstop = valueFstop;
    this.valueIso = valueIso;
    this.valueShutter = valueShutter;
    this.valueShutterAngles = valueShutterAngles;
    this.values = values;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout params come from no container, and the caller must add the
   * root to the hierarchy.
   */
  @NonNull
  public static PartValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static PartValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, so bind gets
    // the layout's own root. The parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.part_values, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so the returned root stays the part_values view
      // in either case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartValuesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // On any break, id still holds the id that was being looked up, so the exception below names
    // the first missing view. Later views are not checked.
    missingId: {
      id = R.id.adjust;
      Spinner adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = R.id.adjust_bar;
      PercentRelativeLayout adjustBar = ViewBindings.findChildViewById(rootView, id);
      if (adjustBar == null) {
        break missingId;
      }

      id = R.id.adjust_nd;
      Spinner adjustNd = ViewBindings.findChildViewById(rootView, id);
      if (adjustNd == null) {
        break missingId;
      }

      id = R.id.frame_fps;
      FrameLayout frameFps = ViewBindings.findChildViewById(rootView, id);
      if (frameFps == null) {
        break missingId;
      }

      id = R.id.frame_shutter;
      FrameLayout frameShutter = ViewBindings.findChildViewById(rootView, id);
      if (frameShutter == null) {
        break missingId;
      }

      id = R.id.frame_shutter_angle;
      FrameLayout frameShutterAngle = ViewBindings.findChildViewById(rootView, id);
      if (frameShutterAngle == null) {
        break missingId;
      }

      id = R.id.label_adjust;
      TextView labelAdjust = ViewBindings.findChildViewById(rootView, id);
      if (labelAdjust == null) {
        break missingId;
      }

      id = R.id.label_nd;
      TextView labelNd = ViewBindings.findChildViewById(rootView, id);
      if (labelNd == null) {
        break missingId;
      }

      id = R.id.strut;
      FrameLayout strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.timer_button;
      ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.value_ev;
      TextView valueEv = ViewBindings.findChildViewById(rootView, id);
      if (valueEv == null) {
        break missingId;
      }

      id = R.id.value_fc_lux;
      TextView valueFcLux = ViewBindings.findChildViewById(rootView, id);
      if (valueFcLux == null) {
        break missingId;
      }

      id = R.id.value_fps;
      TextView valueFps = ViewBindings.findChildViewById(rootView, id);
      if (valueFps == null) {
        break missingId;
      }

      id = R.id.value_fstop;
      TextView valueFstop = ViewBindings.findChildViewById(rootView, id);
      if (valueFstop == null) {
        break missingId;
      }

      id = R.id.value_iso;
      TextView valueIso = ViewBindings.findChildViewById(rootView, id);
      if (valueIso == null) {
        break missingId;
      }

      id = R.id.value_shutter;
      TextView valueShutter = ViewBindings.findChildViewById(rootView, id);
      if (valueShutter == null) {
        break missingId;
      }

      id = R.id.value_shutter_angles;
      TextView valueShutterAngles = ViewBindings.findChildViewById(rootView, id);
      if (valueShutterAngles == null) {
        break missingId;
      }

      // The root itself is the values view, so it is cast rather than looked up. A root that is
      // not a LinearLayoutCompat fails here with ClassCastException.
      LinearLayoutCompat values = (LinearLayoutCompat) rootView;

      return new PartValuesBinding((LinearLayoutCompat) rootView, adjust, adjustBar, adjustNd,
          frameFps, frameShutter, frameShutterAngle, labelAdjust, labelNd, strut, timerButton,
          valueEv, valueFcLux, valueFps, valueFstop, valueIso, valueShutter, valueShutterAngles,
          values);
    }
    // Only reached through a break. It turns the numeric id into its resource name, such as the
    // name of value_iso, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails fast as a NullPointerException, instead of handing out a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Binding for R.layout.fragment_dof_calc: a ScrollView root with ten required TextViews for
 * depth-of-field inputs and results.
 */
public final class FragmentDofCalcBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dofDistance;

  @NonNull
  public final TextView dofDof;

  @NonNull
  public final TextView dofFStop;

  @NonNull
  public final TextView dofFarLimit;

  @NonNull
  public final TextView dofFocalLength;

  @NonNull
  public final TextView dofHyperfocal;

  @NonNull
  public final TextView dofMake;

  @NonNull
  public final TextView dofModel;

  @NonNull
  public final TextView dofNearLimit;

  @NonNull
  public final TextView dofUnits;

  private FragmentDofCalcBinding(@NonNull ScrollView rootView, @NonNull TextView dofDistance,
      @NonNull TextView dofDof, @NonNull TextView dofFStop, @NonNull TextView dofFarLimit,
      @NonNull TextView dofFocalLength, @NonNull TextView dofHyperfocal,
      @NonNull TextView dofMake, @NonNull TextView dofModel, @NonNull TextView dofNearLimit,
      @NonNull TextView dofUnits) {
    this.rootView = rootView;
    this.dofDistance = dofDistance;
    this.dofDof = dofDof;
    this.dofFStop = dofFStop;
    this.dofFarLimit = dofFarLimit;
    this.dofFocalLength = dofFocalLength;
    this.dofHyperfocal = dofHyperfocal;
    this.dofMake = dofMake;
    this.dofModel = dofModel;
    this.dofNearLimit = dofNearLimit;
    this.dofUnits = dofUnits;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDofCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDofCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_dof_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDofCalcBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and the first missing view stops the search, so only one missing id
    // is ever reported.
    missingId: {
      // id is set before each lookup so the error below names the failed view.
      id = R.id.dof_distance;
      TextView dofDistance = ViewBindings.findChildViewById(rootView, id);
      if (dofDistance == null) {
        break missingId;
      }

      id = R.id.dof_dof;
      TextView dofDof = ViewBindings.findChildViewById(rootView, id);
      if (dofDof == null) {
        break missingId;
      }

      id = R.id.dof_f_stop;
      TextView dofFStop = ViewBindings.findChildViewById(rootView, id);
      if (dofFStop == null) {
        break missingId;
      }

      id = R.id.dof_far_limit;
      TextView dofFarLimit = ViewBindings.findChildViewById(rootView, id);
      if (dofFarLimit == null) {
        break missingId;
      }

      id = R.id.dof_focal_length;
      TextView dofFocalLength = ViewBindings.findChildViewById(rootView, id);
      if (dofFocalLength == null) {
        break missingId;
      }

      id = R.id.dof_hyperfocal;
      TextView dofHyperfocal = ViewBindings.findChildViewById(rootView, id);
      if (dofHyperfocal == null) {
        break missingId;
      }

      id = R.id.dof_make;
      TextView dofMake = ViewBindings.findChildViewById(rootView, id);
      if (dofMake == null) {
        break missingId;
      }

      id = R.id.dof_model;
      TextView dofModel = ViewBindings.findChildViewById(rootView, id);
      if (dofModel == null) {
        break missingId;
      }

      id = R.id.dof_near_limit;
      TextView dofNearLimit = ViewBindings.findChildViewById(rootView, id);
      if (dofNearLimit == null) {
        break missingId;
      }

      id = R.id.dof_units;
      TextView dofUnits = ViewBindings.findChildViewById(rootView, id);
      if (dofUnits == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ScrollView.
      return new FragmentDofCalcBinding((ScrollView) rootView, dofDistance, dofDof, dofFStop,
          dofFarLimit, dofFocalLength, dofHyperfocal, dofMake, dofModel, dofNearLimit, dofUnits);
    }
    // Builds the message from the last id tried; getResourceName throws if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

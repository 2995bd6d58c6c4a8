package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the views of R.layout.fragment_bellows_factor: the method tabs, the bellows and
 * magnification inputs and the results; every field is set once by bind and is never null.
 */
public final class FragmentBellowsFactorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bellowsInputSection;

  @NonNull
  public final Button btnDecreaseMagnification;

  @NonNull
  public final Button btnIncreaseMagnification;

  @NonNull
  public final TabLayout calculationTabs;

  @NonNull
  public final Chip chipFive;

  @NonNull
  public final Chip chipHalf;

  @NonNull
  public final Chip chipOne;

  @NonNull
  public final Chip chipThree;

  @NonNull
  public final Chip chipTwo;

  @NonNull
  public final TextView magnificationHelperText;

  @NonNull
  public final LinearLayout magnificationInputSection;

  @NonNull
  public final TextView magnificationValue;

  @NonNull
  public final Button toggleUnitButton;

  @NonNull
  public final TextView tvBaseEv;

  @NonNull
  public final TextView tvCompensatedEv;

  @NonNull
  public final TextView tvExposureFactor;

  @NonNull
  public final TextView tvExposureStops;

  @NonNull
  public final LinearLayout unitsSection;

  @NonNull
  public final TextView valueBellowsEv;

  @NonNull
  public final TextView valueBellowsExtension;

  @NonNull
  public final TextView valueFocalLength;

  /**
   * Only bind calls this, after every view has been found.
   */
  private FragmentBellowsFactorBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bellowsInputSection, @NonNull Button btnDecreaseMagnification,
      @NonNull Button btnIncreaseMagnification, @NonNull TabLayout calculationTabs,
      @NonNull Chip chipFive, @NonNull Chip chipHalf, @NonNull Chip chipOne,
      @NonNull Chip chipThree, @NonNull Chip chipTwo, @NonNull TextView magnificationHelperText,
      @NonNull LinearLayout magnificationInputSection, @NonNull TextView magnificationValue,
      @NonNull Button toggleUnitButton, @NonNull TextView tvBaseEv,
      @NonNull TextView tvCompensatedEv, @NonNull TextView tvExposureFactor,
      @NonNull TextView tvExposureStops, @NonNull LinearLayout unitsSection,
      @NonNull TextView valueBellowsEv, @NonNull TextView valueBellowsExtension,
      @NonNull TextView valueFocalLength) {
    this.rootView = rootView;
    this.bellowsInputSection = bellowsInputSection;
    this.btnDecreaseMagnification = btnDecreaseMagnification;
    this.btnIncreaseMagnification = btnIncreaseMagnification;
    this.calculationTabs = calculationTabs;
    this.chipFive = chipFive;
    this.chipHalf = chipHalf;
    this.chipOne = chipOne;
    this.chipThree = chipThree;
    this.chipTwo = chipTwo;
    this.magnificationHelperText = magnificationHelperText;
    this.magnificationInputSection = magnificationInputSection;
    this.magnificationValue = magnificationValue;
    this.toggleUnitButton = toggleUnitButton;
    this.tvBaseEv = tvBaseEv;
    this.tvCompensatedEv = tvCompensatedEv;
    this.tvExposureFactor = tvExposureFactor;
    this.tvExposureStops = tvExposureStops;
    this.unitsSection = unitsSection;
    this.valueBellowsEv = valueBellowsEv;
    this.valueBellowsExtension = valueBellowsExtension;
    this.valueFocalLength = valueFocalLength;
  }

  /**
   * Returns the ScrollView that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBellowsFactorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are not resolved until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBellowsFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bellows_factor, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      // The view is added with the layout params it got from parent during inflation.
      parent.addView(root);
    }
    // bind looks up the views whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentBellowsFactorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // The first missing view breaks out with its id.
    missingId: {
      // Views are looked up in field order. The order only decides which id is reported when
      // several views are absent.
      id = R.id.bellows_input_section;
      // findChildViewById searches only below rootView, never rootView itself.
      LinearLayout bellowsInputSection = ViewBindings.findChildViewById(rootView, id);
      if (bellowsInputSection == null) {
        break missingId;
      }

      id = R.id.btn_decrease_magnification;
      Button btnDecreaseMagnification = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseMagnification == null) {
        break missingId;
      }

      id = R.id.btn_increase_magnification;
      Button btnIncreaseMagnification = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseMagnification == null) {
        break missingId;
      }

      id = R.id.calculation_tabs;
      TabLayout calculationTabs = ViewBindings.findChildViewById(rootView, id);
      if (calculationTabs == null) {
        break missingId;
      }

      id = R.id.chip_five;
      Chip chipFive = ViewBindings.findChildViewById(rootView, id);
      if (chipFive == null) {
        break missingId;
      }

      id = R.id.chip_half;
      Chip chipHalf = ViewBindings.findChildViewById(rootView, id);
      if (chipHalf == null) {
        break missingId;
      }

      id = R.id.chip_one;
      Chip chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = R.id.chip_three;
      Chip chipThree = ViewBindings.findChildViewById(rootView, id);
      if (chipThree == null) {
        break missingId;
      }

      id = R.id.chip_two;
      Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = R.id.magnification_helper_text;
      TextView magnificationHelperText = ViewBindings.findChildViewById(rootView, id);
      if (magnificationHelperText == null) {
        break missingId;
      }

      id = R.id.magnification_input_section;
      LinearLayout magnificationInputSection = ViewBindings.findChildViewById(rootView, id);
      if (magnificationInputSection == null) {
        break missingId;
      }

      id = R.id.magnification_value;
      TextView magnificationValue = ViewBindings.findChildViewById(rootView, id);
      if (magnificationValue == null) {
        break missingId;
      }

      id = R.id.toggle_unit_button;
      Button toggleUnitButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleUnitButton == null) {
        break missingId;
      }

      id = R.id.tv_base_ev;
      TextView tvBaseEv = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseEv == null) {
        break missingId;
      }

      id = R.id.tv_compensated_ev;
      TextView tvCompensatedEv = ViewBindings.findChildViewById(rootView, id);
      if (tvCompensatedEv == null) {
        break missingId;
      }

      id = R.id.tv_exposure_factor;
      TextView tvExposureFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvExposureFactor == null) {
        break missingId;
      }

      id = R.id.tv_exposure_stops;
      TextView tvExposureStops = ViewBindings.findChildViewById(rootView, id);
      if (tvExposureStops == null) {
        break missingId;
      }

      id = R.id.units_section;
      LinearLayout unitsSection = ViewBindings.findChildViewById(rootView, id);
      if (unitsSection == null) {
        break missingId;
      }

      id = R.id.value_bellows_ev;
      TextView valueBellowsEv = ViewBindings.findChildViewById(rootView, id);
      if (valueBellowsEv == null) {
        break missingId;
      }

      id = R.id.value_bellows_extension;
      TextView valueBellowsExtension = ViewBindings.findChildViewById(rootView, id);
      if (valueBellowsExtension == null) {
        break missingId;
      }

      id = R.id.value_focal_length;
      TextView valueFocalLength = ViewBindings.findChildViewById(rootView, id);
      if (valueFocalLength == null) {
        break missingId;
      }

      // Every view was found here. A root that is not a ScrollView still fails at this cast with
      // ClassCastException.
      return new FragmentBellowsFactorBinding((ScrollView) rootView, bellowsInputSection,
          btnDecreaseMagnification, btnIncreaseMagnification, calculationTabs, chipFive, chipHalf,
          chipOne, chipThree, chipTwo, magnificationHelperText, magnificationInputSection,
          magnificationValue, toggleUnitButton, tvBaseEv, tvCompensatedEv, tvExposureFactor,
          tvExposureStops, unitsSection, valueBellowsEv, valueBellowsExtension, valueFocalLength);
    }
    // Gives the full "package:type/entry" name. An id with no resource makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, and inflate passes it on to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

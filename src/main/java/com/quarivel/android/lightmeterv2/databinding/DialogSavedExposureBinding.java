package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Binding for R.layout.dialog_saved_exposure, wrapping an included layout that is bound as a
 * nested PartSavedExposureBinding.
 */
public final class DialogSavedExposureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PartSavedExposureBinding exposure;

  private DialogSavedExposureBinding(@NonNull LinearLayout rootView,
      @NonNull PartSavedExposureBinding exposure) {
    this.rootView = rootView;
    this.exposure = exposure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavedExposureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavedExposureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_saved_exposure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavedExposureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exposure;
      View exposure = ViewBindings.findChildViewById(rootView, id);
      if (exposure == null) {
        break missingId;
      }
      // The nested bind throws its own error if the included layout lacks any of its required
      // views.
      PartSavedExposureBinding binding_exposure = PartSavedExposureBinding.bind(exposure);

      return new DialogSavedExposureBinding((LinearLayout) rootView, binding_exposure);
    }
    // Reached only when the exposure include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

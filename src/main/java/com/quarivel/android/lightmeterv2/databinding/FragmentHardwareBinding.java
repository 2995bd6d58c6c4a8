package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Holds the views of R.layout.fragment_hardware: the in-use summary, the profile list and its
 * actions; every field is set once by bind and is never null.
 */
public final class FragmentHardwareBinding implements ViewBinding {
  /**
   * Always the same view as the layout's top-level LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addHardware;

  @NonNull
  public final TextView hardware;

  @NonNull
  public final Button info;

  @NonNull
  public final LinearLayout metadata;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHardwareBinding(@NonNull LinearLayout rootView, @NonNull Button addHardware,
      @NonNull TextView hardware, @NonNull Button info, @NonNull LinearLayout metadata,
      @NonNull TextView noItems, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addHardware = addHardware;
    this.hardware = hardware;
    this.info = info;
    this.metadata = metadata;
    this.noItems = noItems;
    this.progressCircular = progressCircular;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHardwareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML get no LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hardware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHardwareBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // The first missing view breaks out with its id.
    missingId: {
      id = R.id.add_hardware;
      // Looks through the root's descendants for the id; a view with the id but another type fails
      // the assignment with ClassCastException.
      Button addHardware = ViewBindings.findChildViewById(rootView, id);
      if (addHardware == null) {
        break missingId;
      }

      id = R.id.hardware;
      TextView hardware = ViewBindings.findChildViewById(rootView, id);
      if (hardware == null) {
        break missingId;
      }

      id = R.id.info;
      Button info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.metadata;
      LinearLayout metadata = ViewBindings.findChildViewById(rootView, id);
      if (metadata == null) {
        break missingId;
      }

      id = R.id.no_items;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentHardwareBinding((LinearLayout) rootView, addHardware, hardware, info,
          metadata, noItems, progressCircular, recyclerView);
    }
    // Reached only by a break; getResourceName gives the full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // One missing view fails the whole bind, so a partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

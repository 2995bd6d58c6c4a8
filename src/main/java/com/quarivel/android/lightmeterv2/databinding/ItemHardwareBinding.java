package com.quarivel.android.lightmeterv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarivel.android.lightmeterv2.R;

/**
 * Binding for R.layout.item_hardware, one hardware profile row; the root itself is exposed as
 * container.
 */
public final class ItemHardwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button edit;

  @NonNull
  public final TextView fstopList;

  @NonNull
  public final CheckBox hardwareInUse;

  @NonNull
  public final TextView isoList;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shutterList;

  @NonNull
  public final TextView type;

  /**
   * container and rootView are passed the same object by bind.
   */
  private ItemHardwareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Button delete, @NonNull Button edit, @NonNull TextView fstopList,
      @NonNull CheckBox hardwareInUse, @NonNull TextView isoList, @NonNull TextView name,
      @NonNull TextView shutterList, @NonNull TextView type) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.edit = edit;
    this.fstopList = fstopList;
    this.hardwareInUse = hardwareInUse;
    this.isoList = isoList;
    this.name = name;
    this.shutterList = shutterList;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardwareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind() gets the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_hardware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHardwareBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // The first missing view breaks out with its id.
    missingId: {
      // The root itself is the container view, so it is cast rather than looked up.
      LinearLayout container = (LinearLayout) rootView;

      // The root is already cast above, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fstop_list;
      TextView fstopList = ViewBindings.findChildViewById(rootView, id);
      if (fstopList == null) {
        break missingId;
      }

      id = R.id.hardware_in_use;
      CheckBox hardwareInUse = ViewBindings.findChildViewById(rootView, id);
      if (hardwareInUse == null) {
        break missingId;
      }

      id = R.id.iso_list;
      TextView isoList = ViewBindings.findChildViewById(rootView, id);
      if (isoList == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shutter_list;
      TextView shutterList = ViewBindings.findChildViewById(rootView, id);
      if (shutterList == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // rootView and container are one object; a change made through either field shows on both.
      return new ItemHardwareBinding((LinearLayout) rootView, container, delete, edit, fstopList,
          hardwareInUse, isoList, name, shutterList, type);
    }
    // Reached only by a break; getResourceName gives the full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // One missing view fails the whole bind, so a partial row binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the switch_view_settings_expanded_item_with_bottom_divider layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind. bind checks four children in a fixed order
 * before wrapping the root. The returned binding holds only the root, so every child has to be
 * reached through getRoot.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SwitchViewSettingsExpandedItemWithBottomDividerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SwitchViewSettingsExpandedItemWithBottomDividerBinding(
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemWithBottomDividerBinding bind(
      @NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order is divider, infoBtn, settings_switch, switch_label. When several are missing,
      // the earliest in this order is the one named.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      AppCompatImageView infoBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      // A child found under this id but of another type throws ClassCastException instead of being
      // reported as missing.
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // All four children were found but none is stored. The cast requires a ConstraintLayout
      // root.
      return new SwitchViewSettingsExpandedItemWithBottomDividerBinding((ConstraintLayout) rootView);
    }
    // id still holds the failing id. For example, with divider present and infoBtn absent, the
    // exception names R.id.infoBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives matching layout params and returns the inflated
    // view, not the parent.
    View root = inflater.inflate(R.layout.switch_view_settings_expanded_item_with_bottom_divider, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

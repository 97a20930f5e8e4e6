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

/**
 * Stores only the root. Bind requires divider, infoBtn, settings_switch and switch_label to be
 * present.
 */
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
      // The order is divider, infoBtn, switch, label, and the first absent one names the error.
      id = R.id.divider;
      View divider = ViewBindings.a(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      AppCompatImageView infoBtn = (AppCompatImageView) ViewBindings.a(id, rootView);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.a(id, rootView);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.a(id, rootView);
      if (switchLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or ClassCastException is thrown after all children
      // were found.
      return new SwitchViewSettingsExpandedItemWithBottomDividerBinding((ConstraintLayout) rootView);
    }
    // The message ends in the entry name, e.g. ":id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

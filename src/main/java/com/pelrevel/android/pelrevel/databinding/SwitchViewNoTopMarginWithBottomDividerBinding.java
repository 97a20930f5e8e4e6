/*
 * Binds the switch_view_no_top_margin_with_bottom_divider layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, which requires four children. bind keeps
 * the SwitchCompat and the label along with the root; the divider and description are only checked
 * for presence.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SwitchViewNoTopMarginWithBottomDividerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat settingsSwitch;

  @NonNull
  public final DTVTextView switchLabel;

  public SwitchViewNoTopMarginWithBottomDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat settingsSwitch, @NonNull DTVTextView switchLabel) {
    this.rootView = rootView;
    this.settingsSwitch = settingsSwitch;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewNoTopMarginWithBottomDividerBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The checks run in this order: divider, settings_switch, switch_description, switch_label.
      // The first one that fails is the one reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      // switch_description must exist, but it is not stored, so callers reach it through the root.
      id = R.id.switch_description;
      DTVTextView switchDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchDescription == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SwitchViewNoTopMarginWithBottomDividerBinding((ConstraintLayout) rootView,
          settingsSwitch, switchLabel);
    }
    // Reached only by a break, so id is the id that failed. For example, if divider and
    // settings_switch are found but switch_description is not, id equals R.id.switch_description,
    // and getResourceName turns it into the name placed in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchViewNoTopMarginWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewNoTopMarginWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct layout params and still returns the
    // inflated view. Attaching then happens only when asked.
    View root = inflater.inflate(R.layout.switch_view_no_top_margin_with_bottom_divider, parent, false);
    // A null parent here throws at addView, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

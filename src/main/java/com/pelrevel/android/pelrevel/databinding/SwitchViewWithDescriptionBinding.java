/*
 * Binds the switch_view_with_description layout, whose root must be a ConstraintLayout holding
 * settings_switch, switch_description and switch_label. Both inflate overloads pass the root to
 * bind. bind requires all three children and wraps only the root, so callers reach the switch and
 * the texts through getRoot.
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

public final class SwitchViewWithDescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SwitchViewWithDescriptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewWithDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checks run switch, description, label, and the first miss ends the block with id set to
      // that child.
      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_description;
      // A DTVTextView is expected here. A view of another type with this id throws
      // ClassCastException.
      DTVTextView switchDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchDescription == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // None of the three children is stored. The cast throws if the layout root is not a
      // ConstraintLayout.
      return new SwitchViewWithDescriptionBinding((ConstraintLayout) rootView);
    }
    // For example, if settings_switch is found but switch_description is not, id equals
    // R.id.switch_description, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchViewWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the inflated view is what
    // gets bound.
    View root = inflater.inflate(R.layout.switch_view_with_description, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

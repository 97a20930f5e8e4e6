/*
 * Binds the switch_view_settings_expanded_item layout, whose root must be a RelativeLayout holding
 * infoBtn, settings_switch and switch_label. Both inflate overloads pass the inflated root to
 * bind. bind requires all three children but keeps only the label next to the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SwitchViewSettingsExpandedItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DTVTextView switchLabel;

  public SwitchViewSettingsExpandedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DTVTextView switchLabel) {
    this.rootView = rootView;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // infoBtn is checked first, then settings_switch, then switch_label. The first miss stops
      // the block and names that id.
      id = R.id.infoBtn;
      AppCompatImageView infoBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      // The switch has to exist but is not stored, so it must be found again through the root when
      // needed.
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new SwitchViewSettingsExpandedItemBinding((RelativeLayout) rootView, switchLabel);
    }
    // id is the child that failed. For example, a layout missing only settings_switch produces a
    // message naming R.id.settings_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewSettingsExpandedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while attach stays false, so root is the inflated view. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.switch_view_settings_expanded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

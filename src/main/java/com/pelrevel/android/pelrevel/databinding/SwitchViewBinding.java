/*
 * Binds the switch_view layout: a RelativeLayout root holding an info button, a SwitchCompat and a
 * DTVTextView label. Both inflate overloads inflate the layout and pass the root to bind. bind
 * checks all three children and keeps the switch and the label alongside the root.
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

public final class SwitchViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat settingsSwitch;

  @NonNull
  public final DTVTextView switchLabel;

  public SwitchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat settingsSwitch, @NonNull DTVTextView switchLabel) {
    this.rootView = rootView;
    this.settingsSwitch = settingsSwitch;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // infoBtn only has to exist. It is not stored in the binding, so code that needs it must
      // find it again from the root.
      id = R.id.infoBtn;
      AppCompatImageView infoBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_label;
      DTVTextView switchLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new SwitchViewBinding((RelativeLayout) rootView, settingsSwitch, switchLabel);
    }
    // id still names the child that failed. For example, if infoBtn and settings_switch are found
    // but switch_label is not, the message carries the resource name of R.id.switch_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so root is the inflated view
    // itself. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

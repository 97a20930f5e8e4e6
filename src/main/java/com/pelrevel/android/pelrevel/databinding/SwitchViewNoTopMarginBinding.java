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

/**
 * Only the root is stored. infoBtn, settings_switch and switch_label are required by bind yet not
 * kept.
 */
public final class SwitchViewNoTopMarginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public SwitchViewNoTopMarginBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewNoTopMarginBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      // The children found above are dropped, so callers needing the switch must look it up again
      // from the root.
      return new SwitchViewNoTopMarginBinding((RelativeLayout) rootView);
    }
    // Resource names take the form package:type/entry, e.g. ending in ":id/infoBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

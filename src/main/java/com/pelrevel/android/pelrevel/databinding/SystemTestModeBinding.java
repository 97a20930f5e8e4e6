package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class SystemTestModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView buttonLabel;

  @NonNull
  public final View sensorTestViewGroup;

  @NonNull
  public final DTVButton settingsButton;

  public SystemTestModeBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView buttonLabel, @NonNull View sensorTestViewGroup, @NonNull DTVButton settingsButton) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
    this.sensorTestViewGroup = sensorTestViewGroup;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_test_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemTestModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_label;
      DTVTextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.sensor_test_view_group;
      View sensorTestViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorTestViewGroup == null) {
        break missingId;
      }

      id = R.id.settings_button;
      DTVButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      return new SystemTestModeBinding((LinearLayout) rootView, buttonLabel, sensorTestViewGroup, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

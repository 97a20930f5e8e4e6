package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class SystemTestModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView buttonLabel;

  @NonNull
  public final SystemTestSwitchRowBinding sensorTestViewGroup;

  @NonNull
  public final DTVButton settingsButton;

  public SystemTestModeBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView buttonLabel, @NonNull SystemTestSwitchRowBinding sensorTestViewGroup, @NonNull DTVButton settingsButton) {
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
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
      SystemTestSwitchRowBinding binding_sensorTestViewGroup = SystemTestSwitchRowBinding.bind(sensorTestViewGroup);

      id = R.id.settings_button;
      DTVButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      return new SystemTestModeBinding((LinearLayout) rootView, buttonLabel, binding_sensorTestViewGroup, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

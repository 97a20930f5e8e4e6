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
import com.pelrevel.android.pelrevel.views.DTVButton;
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentRingSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding baseChimeEnabledSwitch;

  @NonNull
  public final SwitchViewBinding doorbellRingAlertSwitch;

  @NonNull
  public final SwitchViewBinding doorbellRingSoundSwitch;

  @NonNull
  public final DTVButton editNotificationBtn;

  @NonNull
  public final AppCompatSpinner existingChimeTypeSpinner;

  @NonNull
  public final LinearLayout notificationLinearLayout;

  public FragmentRingSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding baseChimeEnabledSwitch, @NonNull SwitchViewBinding doorbellRingAlertSwitch, @NonNull SwitchViewBinding doorbellRingSoundSwitch, @NonNull DTVButton editNotificationBtn, @NonNull AppCompatSpinner existingChimeTypeSpinner, @NonNull LinearLayout notificationLinearLayout) {
    this.rootView = rootView;
    this.baseChimeEnabledSwitch = baseChimeEnabledSwitch;
    this.doorbellRingAlertSwitch = doorbellRingAlertSwitch;
    this.doorbellRingSoundSwitch = doorbellRingSoundSwitch;
    this.editNotificationBtn = editNotificationBtn;
    this.existingChimeTypeSpinner = existingChimeTypeSpinner;
    this.notificationLinearLayout = notificationLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ring_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_chime_enabled_switch;
      View baseChimeEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (baseChimeEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_baseChimeEnabledSwitch = SwitchViewBinding.bind(baseChimeEnabledSwitch);

      id = R.id.doorbell_ring_alert_switch;
      View doorbellRingAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doorbellRingAlertSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_doorbellRingAlertSwitch = SwitchViewBinding.bind(doorbellRingAlertSwitch);

      id = R.id.doorbell_ring_sound_switch;
      View doorbellRingSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doorbellRingSoundSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_doorbellRingSoundSwitch = SwitchViewBinding.bind(doorbellRingSoundSwitch);

      id = R.id.edit_notification_btn;
      DTVButton editNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (editNotificationBtn == null) {
        break missingId;
      }

      id = R.id.existing_chime_type_spinner;
      AppCompatSpinner existingChimeTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (existingChimeTypeSpinner == null) {
        break missingId;
      }

      id = R.id.notification_linear_layout;
      LinearLayout notificationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLinearLayout == null) {
        break missingId;
      }

      return new FragmentRingSettingsBinding((LinearLayout) rootView, binding_baseChimeEnabledSwitch, binding_doorbellRingAlertSwitch, binding_doorbellRingSoundSwitch, editNotificationBtn, existingChimeTypeSpinner, notificationLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

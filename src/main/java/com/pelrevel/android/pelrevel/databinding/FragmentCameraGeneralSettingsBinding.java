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
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentCameraGeneralSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding enabledSwitch;

  @NonNull
  public final SwitchViewBinding fieldOfViewSwitch;

  @NonNull
  public final LinearLayout fieldOfViewSwitchLayout;

  @NonNull
  public final SwitchViewBinding ledEnabledSwitch;

  @NonNull
  public final LinearLayout privacySwitchLayout;

  @NonNull
  public final SwitchViewBinding startupSnapshotSwitch;

  @NonNull
  public final AppCompatSpinner triggerActionSpinner;

  @NonNull
  public final View inflate;

  public FragmentCameraGeneralSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding enabledSwitch, @NonNull SwitchViewBinding fieldOfViewSwitch, @NonNull LinearLayout fieldOfViewSwitchLayout, @NonNull SwitchViewBinding ledEnabledSwitch, @NonNull LinearLayout privacySwitchLayout, @NonNull SwitchViewBinding startupSnapshotSwitch, @NonNull AppCompatSpinner triggerActionSpinner, @NonNull View inflate) {
    this.rootView = rootView;
    this.enabledSwitch = enabledSwitch;
    this.fieldOfViewSwitch = fieldOfViewSwitch;
    this.fieldOfViewSwitchLayout = fieldOfViewSwitchLayout;
    this.ledEnabledSwitch = ledEnabledSwitch;
    this.privacySwitchLayout = privacySwitchLayout;
    this.startupSnapshotSwitch = startupSnapshotSwitch;
    this.triggerActionSpinner = triggerActionSpinner;
    this.inflate = inflate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraGeneralSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.enabled_switch;
      View enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_enabledSwitch = SwitchViewBinding.bind(enabledSwitch);

      id = R.id.field_of_view_switch;
      View fieldOfViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fieldOfViewSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_fieldOfViewSwitch = SwitchViewBinding.bind(fieldOfViewSwitch);

      id = R.id.field_of_view_switch_layout;
      LinearLayout fieldOfViewSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldOfViewSwitchLayout == null) {
        break missingId;
      }

      id = R.id.led_enabled_switch;
      View ledEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ledEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_ledEnabledSwitch = SwitchViewBinding.bind(ledEnabledSwitch);

      id = R.id.privacy_switch_layout;
      LinearLayout privacySwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitchLayout == null) {
        break missingId;
      }

      id = R.id.startup_snapshot_switch;
      View startupSnapshotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (startupSnapshotSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_startupSnapshotSwitch = SwitchViewBinding.bind(startupSnapshotSwitch);

      id = R.id.trigger_action_spinner;
      AppCompatSpinner triggerActionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (triggerActionSpinner == null) {
        break missingId;
      }

      id = R.id.inflate;
      View inflate = ViewBindings.findChildViewById(rootView, id);
      if (inflate == null) {
        break missingId;
      }

      return new FragmentCameraGeneralSettingsBinding((LinearLayout) rootView, binding_enabledSwitch, binding_fieldOfViewSwitch, fieldOfViewSwitchLayout, binding_ledEnabledSwitch, privacySwitchLayout, binding_startupSnapshotSwitch, triggerActionSpinner, inflate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

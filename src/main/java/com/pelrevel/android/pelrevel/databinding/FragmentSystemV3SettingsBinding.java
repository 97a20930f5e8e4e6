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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ScrollView;

public final class FragmentSystemV3SettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SpinnerListItemBinding abortWindow;

  @NonNull
  public final SwitchViewBinding autoStaySwitch;

  @NonNull
  public final DTVEditTextChangedView callWaitingCodeEdittext;

  @NonNull
  public final LinearLayout callWaitingLayout;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final SpinnerListItemBinding exitDelaySpinner;

  @NonNull
  public final DTVEditTextChangedView externalLineEdittext;

  @NonNull
  public final LinearLayout externalLineLayout;

  @NonNull
  public final SpinnerListItemBinding isCelsiusSpinner;

  @NonNull
  public final SwitchViewBinding noPhoneLineSwitch;

  @NonNull
  public final SwitchViewBinding oneTouchSwitch;

  @NonNull
  public final SwitchViewBinding remoteArmingSwitch;

  @NonNull
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout saveButtonLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchViewBinding swingerBypassSwitch;

  @NonNull
  public final SpinnerListItemBinding swingerTrips;

  public FragmentSystemV3SettingsBinding(@NonNull LinearLayout rootView, @NonNull SpinnerListItemBinding abortWindow, @NonNull SwitchViewBinding autoStaySwitch, @NonNull DTVEditTextChangedView callWaitingCodeEdittext, @NonNull LinearLayout callWaitingLayout, @NonNull DTVButton cancelButton, @NonNull SpinnerListItemBinding exitDelaySpinner, @NonNull DTVEditTextChangedView externalLineEdittext, @NonNull LinearLayout externalLineLayout, @NonNull SpinnerListItemBinding isCelsiusSpinner, @NonNull SwitchViewBinding noPhoneLineSwitch, @NonNull SwitchViewBinding oneTouchSwitch, @NonNull SwitchViewBinding remoteArmingSwitch, @NonNull DTVButton saveButton, @NonNull LinearLayout saveButtonLayout, @NonNull ScrollView scrollView, @NonNull SwitchViewBinding swingerBypassSwitch, @NonNull SpinnerListItemBinding swingerTrips) {
    this.rootView = rootView;
    this.abortWindow = abortWindow;
    this.autoStaySwitch = autoStaySwitch;
    this.callWaitingCodeEdittext = callWaitingCodeEdittext;
    this.callWaitingLayout = callWaitingLayout;
    this.cancelButton = cancelButton;
    this.exitDelaySpinner = exitDelaySpinner;
    this.externalLineEdittext = externalLineEdittext;
    this.externalLineLayout = externalLineLayout;
    this.isCelsiusSpinner = isCelsiusSpinner;
    this.noPhoneLineSwitch = noPhoneLineSwitch;
    this.oneTouchSwitch = oneTouchSwitch;
    this.remoteArmingSwitch = remoteArmingSwitch;
    this.saveButton = saveButton;
    this.saveButtonLayout = saveButtonLayout;
    this.scrollView = scrollView;
    this.swingerBypassSwitch = swingerBypassSwitch;
    this.swingerTrips = swingerTrips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemV3SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemV3SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_v3_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemV3SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abort_window;
      View abortWindow = ViewBindings.findChildViewById(rootView, id);
      if (abortWindow == null) {
        break missingId;
      }
      SpinnerListItemBinding binding_abortWindow = SpinnerListItemBinding.bind(abortWindow);

      id = R.id.auto_stay_switch;
      View autoStaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoStaySwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_autoStaySwitch = SwitchViewBinding.bind(autoStaySwitch);

      id = R.id.call_waiting_code_edittext;
      DTVEditTextChangedView callWaitingCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (callWaitingCodeEdittext == null) {
        break missingId;
      }

      id = R.id.call_waiting_layout;
      LinearLayout callWaitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (callWaitingLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.exit_delay_spinner;
      View exitDelaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (exitDelaySpinner == null) {
        break missingId;
      }
      SpinnerListItemBinding binding_exitDelaySpinner = SpinnerListItemBinding.bind(exitDelaySpinner);

      id = R.id.external_line_edittext;
      DTVEditTextChangedView externalLineEdittext = ViewBindings.findChildViewById(rootView, id);
      if (externalLineEdittext == null) {
        break missingId;
      }

      id = R.id.external_line_layout;
      LinearLayout externalLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalLineLayout == null) {
        break missingId;
      }

      id = R.id.is_celsius_spinner;
      View isCelsiusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (isCelsiusSpinner == null) {
        break missingId;
      }
      SpinnerListItemBinding binding_isCelsiusSpinner = SpinnerListItemBinding.bind(isCelsiusSpinner);

      id = R.id.no_phone_line_switch;
      View noPhoneLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noPhoneLineSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_noPhoneLineSwitch = SwitchViewBinding.bind(noPhoneLineSwitch);

      id = R.id.one_touch_switch;
      View oneTouchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (oneTouchSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_oneTouchSwitch = SwitchViewBinding.bind(oneTouchSwitch);

      id = R.id.remote_arming_switch;
      View remoteArmingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remoteArmingSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_remoteArmingSwitch = SwitchViewBinding.bind(remoteArmingSwitch);

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_button_layout;
      LinearLayout saveButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swinger_bypass_switch;
      View swingerBypassSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swingerBypassSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_swingerBypassSwitch = SwitchViewBinding.bind(swingerBypassSwitch);

      id = R.id.swinger_trips;
      View swingerTrips = ViewBindings.findChildViewById(rootView, id);
      if (swingerTrips == null) {
        break missingId;
      }
      SpinnerListItemBinding binding_swingerTrips = SpinnerListItemBinding.bind(swingerTrips);

      return new FragmentSystemV3SettingsBinding((LinearLayout) rootView, binding_abortWindow, binding_autoStaySwitch, callWaitingCodeEdittext, callWaitingLayout, cancelButton, binding_exitDelaySpinner, externalLineEdittext, externalLineLayout, binding_isCelsiusSpinner, binding_noPhoneLineSwitch, binding_oneTouchSwitch, binding_remoteArmingSwitch, saveButton, saveButtonLayout, scrollView, binding_swingerBypassSwitch, binding_swingerTrips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

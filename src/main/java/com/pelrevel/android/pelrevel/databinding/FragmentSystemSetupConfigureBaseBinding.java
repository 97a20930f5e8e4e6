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
import androidx.appcompat.widget.SwitchCompat;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ScrollView;
import android.widget.FrameLayout;

public final class FragmentSystemSetupConfigureBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout advancedOptionsLayout;

  @NonNull
  public final DTVTextView advancedZwaveSettingsLabel;

  @NonNull
  public final LinearLayout advancedZwaveSettingsLayout;

  @NonNull
  public final SwitchViewBinding awayExitToneSwitch;

  @NonNull
  public final SwitchViewBinding chimeEnabledSwitch;

  @NonNull
  public final DTVEditTextChangedView deviceNameInputField;

  @NonNull
  public final SwitchViewBinding entryToneSwitch;

  @NonNull
  public final View expandArrow;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final DTVButton generalExclusionBtn;

  @NonNull
  public final DTVButton generalInclusionBtn;

  @NonNull
  public final DTVButton learnModeBtn;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton resetControllerBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchViewBinding sirenEnabledSwitch;

  @NonNull
  public final SwitchViewBinding stayExitToneSwitch;

  @NonNull
  public final LinearLayout switchPanel;

  @NonNull
  public final FrameLayout wifiFragmentContainer;

  public FragmentSystemSetupConfigureBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout advancedOptionsLayout, @NonNull DTVTextView advancedZwaveSettingsLabel, @NonNull LinearLayout advancedZwaveSettingsLayout, @NonNull SwitchViewBinding awayExitToneSwitch, @NonNull SwitchViewBinding chimeEnabledSwitch, @NonNull DTVEditTextChangedView deviceNameInputField, @NonNull SwitchViewBinding entryToneSwitch, @NonNull View expandArrow, @NonNull LinearLayout expandableLayout, @NonNull DTVButton generalExclusionBtn, @NonNull DTVButton generalInclusionBtn, @NonNull DTVButton learnModeBtn, @NonNull DTVButton primaryActionButton, @NonNull DTVButton resetControllerBtn, @NonNull ScrollView scrollView, @NonNull SwitchViewBinding sirenEnabledSwitch, @NonNull SwitchViewBinding stayExitToneSwitch, @NonNull LinearLayout switchPanel, @NonNull FrameLayout wifiFragmentContainer) {
    this.rootView = rootView;
    this.advancedOptionsLayout = advancedOptionsLayout;
    this.advancedZwaveSettingsLabel = advancedZwaveSettingsLabel;
    this.advancedZwaveSettingsLayout = advancedZwaveSettingsLayout;
    this.awayExitToneSwitch = awayExitToneSwitch;
    this.chimeEnabledSwitch = chimeEnabledSwitch;
    this.deviceNameInputField = deviceNameInputField;
    this.entryToneSwitch = entryToneSwitch;
    this.expandArrow = expandArrow;
    this.expandableLayout = expandableLayout;
    this.generalExclusionBtn = generalExclusionBtn;
    this.generalInclusionBtn = generalInclusionBtn;
    this.learnModeBtn = learnModeBtn;
    this.primaryActionButton = primaryActionButton;
    this.resetControllerBtn = resetControllerBtn;
    this.scrollView = scrollView;
    this.sirenEnabledSwitch = sirenEnabledSwitch;
    this.stayExitToneSwitch = stayExitToneSwitch;
    this.switchPanel = switchPanel;
    this.wifiFragmentContainer = wifiFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupConfigureBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupConfigureBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_configure_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupConfigureBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advanced_options_layout;
      LinearLayout advancedOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptionsLayout == null) {
        break missingId;
      }

      id = R.id.advanced_zwave_settings_label;
      DTVTextView advancedZwaveSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (advancedZwaveSettingsLabel == null) {
        break missingId;
      }

      id = R.id.advanced_zwave_settings_layout;
      LinearLayout advancedZwaveSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedZwaveSettingsLayout == null) {
        break missingId;
      }

      id = R.id.away_exit_tone_switch;
      View awayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (awayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_awayExitToneSwitch = SwitchViewBinding.bind(awayExitToneSwitch);

      id = R.id.chime_enabled_switch;
      View chimeEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeEnabledSwitch = SwitchViewBinding.bind(chimeEnabledSwitch);

      id = R.id.device_name_input_field;
      DTVEditTextChangedView deviceNameInputField = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInputField == null) {
        break missingId;
      }

      id = R.id.entry_tone_switch;
      View entryToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (entryToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_entryToneSwitch = SwitchViewBinding.bind(entryToneSwitch);

      id = R.id.expand_arrow;
      View expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.generalExclusionBtn;
      DTVButton generalExclusionBtn = ViewBindings.findChildViewById(rootView, id);
      if (generalExclusionBtn == null) {
        break missingId;
      }

      id = R.id.generalInclusionBtn;
      DTVButton generalInclusionBtn = ViewBindings.findChildViewById(rootView, id);
      if (generalInclusionBtn == null) {
        break missingId;
      }

      id = R.id.learnModeBtn;
      DTVButton learnModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnModeBtn == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.resetControllerBtn;
      DTVButton resetControllerBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetControllerBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.siren_enabled_switch;
      View sirenEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sirenEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_sirenEnabledSwitch = SwitchViewBinding.bind(sirenEnabledSwitch);

      id = R.id.stay_exit_tone_switch;
      View stayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_stayExitToneSwitch = SwitchViewBinding.bind(stayExitToneSwitch);

      id = R.id.switch_panel;
      LinearLayout switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.wifi_fragment_container;
      FrameLayout wifiFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiFragmentContainer == null) {
        break missingId;
      }

      return new FragmentSystemSetupConfigureBaseBinding((LinearLayout) rootView, advancedOptionsLayout, advancedZwaveSettingsLabel, advancedZwaveSettingsLayout, binding_awayExitToneSwitch, binding_chimeEnabledSwitch, deviceNameInputField, binding_entryToneSwitch, expandArrow, expandableLayout, generalExclusionBtn, generalInclusionBtn, learnModeBtn, primaryActionButton, resetControllerBtn, scrollView, binding_sirenEnabledSwitch, binding_stayExitToneSwitch, switchPanel, wifiFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

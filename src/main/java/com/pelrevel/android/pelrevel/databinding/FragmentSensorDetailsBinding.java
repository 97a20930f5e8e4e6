package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSensorDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding abortWindow;

  @NonNull
  public final SettingsDividerBinding advancedSettingsDivider;

  @NonNull
  public final LinearLayout advancedSettingsGroup;

  @NonNull
  public final ImageView advancedSettingsIndicator;

  @NonNull
  public final DTVTextView advancedSettingsLabel;

  @NonNull
  public final SwitchViewBinding chimeEnabledSwitch;

  @NonNull
  public final SwitchViewBinding courtesyCallSwitch;

  @NonNull
  public final SwitchViewBinding crossZone;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final LinearLayout entryDelayContainer;

  @NonNull
  public final Spinner entryDelaySpinner;

  @NonNull
  public final Spinner environmentalSensorType;

  @NonNull
  public final LinearLayout environmentalSensorTypeContainer;

  @NonNull
  public final SwitchViewBinding fireAlarmVerification;

  @NonNull
  public final Spinner fireGasSensorType;

  @NonNull
  public final LinearLayout fireGasSensorTypeContainer;

  @NonNull
  public final SwitchViewBinding localAlarmSwitch;

  @NonNull
  public final LinearLayout monitoredStayConvenienceContainer;

  @NonNull
  public final RadioGroup monitoredStayConvenienceGroup;

  @NonNull
  public final LinearLayout placementContainer;

  @NonNull
  public final RadioGroup placementGroup;

  @NonNull
  public final SensorRuleInfoBinding ruleInfoContainer;

  @Nullable
  public final DTVButton saveButton;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final DTVEditTextChangedView sensorNameText;

  @NonNull
  public final SensorSoundTypeBinding soundTypeContainer;

  @NonNull
  public final SwitchViewBinding swingerBypass;

  @NonNull
  public final DTVTextView textSensorPlacementDescription;

  public FragmentSensorDetailsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding abortWindow, @NonNull SettingsDividerBinding advancedSettingsDivider, @NonNull LinearLayout advancedSettingsGroup, @NonNull ImageView advancedSettingsIndicator, @NonNull DTVTextView advancedSettingsLabel, @NonNull SwitchViewBinding chimeEnabledSwitch, @NonNull SwitchViewBinding courtesyCallSwitch, @NonNull SwitchViewBinding crossZone, @NonNull DTVButton deleteButton, @NonNull LinearLayout entryDelayContainer, @NonNull Spinner entryDelaySpinner, @NonNull Spinner environmentalSensorType, @NonNull LinearLayout environmentalSensorTypeContainer, @NonNull SwitchViewBinding fireAlarmVerification, @NonNull Spinner fireGasSensorType, @NonNull LinearLayout fireGasSensorTypeContainer, @NonNull SwitchViewBinding localAlarmSwitch, @NonNull LinearLayout monitoredStayConvenienceContainer, @NonNull RadioGroup monitoredStayConvenienceGroup, @NonNull LinearLayout placementContainer, @NonNull RadioGroup placementGroup, @NonNull SensorRuleInfoBinding ruleInfoContainer, @Nullable DTVButton saveButton, @NonNull ScrollView scroller, @NonNull DTVEditTextChangedView sensorNameText, @NonNull SensorSoundTypeBinding soundTypeContainer, @NonNull SwitchViewBinding swingerBypass, @NonNull DTVTextView textSensorPlacementDescription) {
    this.rootView = rootView;
    this.abortWindow = abortWindow;
    this.advancedSettingsDivider = advancedSettingsDivider;
    this.advancedSettingsGroup = advancedSettingsGroup;
    this.advancedSettingsIndicator = advancedSettingsIndicator;
    this.advancedSettingsLabel = advancedSettingsLabel;
    this.chimeEnabledSwitch = chimeEnabledSwitch;
    this.courtesyCallSwitch = courtesyCallSwitch;
    this.crossZone = crossZone;
    this.deleteButton = deleteButton;
    this.entryDelayContainer = entryDelayContainer;
    this.entryDelaySpinner = entryDelaySpinner;
    this.environmentalSensorType = environmentalSensorType;
    this.environmentalSensorTypeContainer = environmentalSensorTypeContainer;
    this.fireAlarmVerification = fireAlarmVerification;
    this.fireGasSensorType = fireGasSensorType;
    this.fireGasSensorTypeContainer = fireGasSensorTypeContainer;
    this.localAlarmSwitch = localAlarmSwitch;
    this.monitoredStayConvenienceContainer = monitoredStayConvenienceContainer;
    this.monitoredStayConvenienceGroup = monitoredStayConvenienceGroup;
    this.placementContainer = placementContainer;
    this.placementGroup = placementGroup;
    this.ruleInfoContainer = ruleInfoContainer;
    this.saveButton = saveButton;
    this.scroller = scroller;
    this.sensorNameText = sensorNameText;
    this.soundTypeContainer = soundTypeContainer;
    this.swingerBypass = swingerBypass;
    this.textSensorPlacementDescription = textSensorPlacementDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sensor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.abort_window;
      View abortWindow = ViewBindings.findChildViewById(rootView, id);
      if (abortWindow == null) {
        break missingId;
      }
      SwitchViewBinding binding_abortWindow = SwitchViewBinding.bind(abortWindow);

      id = R.id.advancedSettingsDivider;
      View advancedSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsDivider == null) {
        break missingId;
      }
      SettingsDividerBinding binding_advancedSettingsDivider = SettingsDividerBinding.bind(advancedSettingsDivider);

      id = R.id.advanced_settings_group;
      LinearLayout advancedSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsGroup == null) {
        break missingId;
      }

      id = R.id.advanced_settings_indicator;
      ImageView advancedSettingsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsIndicator == null) {
        break missingId;
      }

      id = R.id.advanced_settings_label;
      DTVTextView advancedSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLabel == null) {
        break missingId;
      }

      id = R.id.chime_enabled_switch;
      View chimeEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeEnabledSwitch = SwitchViewBinding.bind(chimeEnabledSwitch);

      id = R.id.courtesy_call_switch;
      View courtesyCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (courtesyCallSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_courtesyCallSwitch = SwitchViewBinding.bind(courtesyCallSwitch);

      id = R.id.cross_zone;
      View crossZone = ViewBindings.findChildViewById(rootView, id);
      if (crossZone == null) {
        break missingId;
      }
      SwitchViewBinding binding_crossZone = SwitchViewBinding.bind(crossZone);

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.entry_delay_container;
      LinearLayout entryDelayContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryDelayContainer == null) {
        break missingId;
      }

      id = R.id.entry_delay_spinner;
      Spinner entryDelaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (entryDelaySpinner == null) {
        break missingId;
      }

      id = R.id.environmental_sensor_type;
      Spinner environmentalSensorType = ViewBindings.findChildViewById(rootView, id);
      if (environmentalSensorType == null) {
        break missingId;
      }

      id = R.id.environmental_sensor_type_container;
      LinearLayout environmentalSensorTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (environmentalSensorTypeContainer == null) {
        break missingId;
      }

      id = R.id.fire_alarm_verification;
      View fireAlarmVerification = ViewBindings.findChildViewById(rootView, id);
      if (fireAlarmVerification == null) {
        break missingId;
      }
      SwitchViewBinding binding_fireAlarmVerification = SwitchViewBinding.bind(fireAlarmVerification);

      id = R.id.fire_gas_sensor_type;
      Spinner fireGasSensorType = ViewBindings.findChildViewById(rootView, id);
      if (fireGasSensorType == null) {
        break missingId;
      }

      id = R.id.fire_gas_sensor_type_container;
      LinearLayout fireGasSensorTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fireGasSensorTypeContainer == null) {
        break missingId;
      }

      id = R.id.local_alarm_switch;
      View localAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (localAlarmSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_localAlarmSwitch = SwitchViewBinding.bind(localAlarmSwitch);

      id = R.id.monitored_stay_convenience_container;
      LinearLayout monitoredStayConvenienceContainer = ViewBindings.findChildViewById(rootView, id);
      if (monitoredStayConvenienceContainer == null) {
        break missingId;
      }

      id = R.id.monitored_stay_convenience_group;
      RadioGroup monitoredStayConvenienceGroup = ViewBindings.findChildViewById(rootView, id);
      if (monitoredStayConvenienceGroup == null) {
        break missingId;
      }

      id = R.id.placement_container;
      LinearLayout placementContainer = ViewBindings.findChildViewById(rootView, id);
      if (placementContainer == null) {
        break missingId;
      }

      id = R.id.placement_group;
      RadioGroup placementGroup = ViewBindings.findChildViewById(rootView, id);
      if (placementGroup == null) {
        break missingId;
      }

      id = R.id.rule_info_container;
      View ruleInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleInfoContainer == null) {
        break missingId;
      }
      SensorRuleInfoBinding binding_ruleInfoContainer = SensorRuleInfoBinding.bind(ruleInfoContainer);

      DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sensor_name_text;
      DTVEditTextChangedView sensorNameText = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameText == null) {
        break missingId;
      }

      id = R.id.sound_type_container;
      View soundTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (soundTypeContainer == null) {
        break missingId;
      }
      SensorSoundTypeBinding binding_soundTypeContainer = SensorSoundTypeBinding.bind(soundTypeContainer);

      id = R.id.swinger_bypass;
      View swingerBypass = ViewBindings.findChildViewById(rootView, id);
      if (swingerBypass == null) {
        break missingId;
      }
      SwitchViewBinding binding_swingerBypass = SwitchViewBinding.bind(swingerBypass);

      id = R.id.text_sensor_placement_description;
      DTVTextView textSensorPlacementDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSensorPlacementDescription == null) {
        break missingId;
      }

      return new FragmentSensorDetailsBinding((LinearLayout) rootView, binding_abortWindow, binding_advancedSettingsDivider, advancedSettingsGroup, advancedSettingsIndicator, advancedSettingsLabel, binding_chimeEnabledSwitch, binding_courtesyCallSwitch, binding_crossZone, deleteButton, entryDelayContainer, entryDelaySpinner, environmentalSensorType, environmentalSensorTypeContainer, binding_fireAlarmVerification, fireGasSensorType, fireGasSensorTypeContainer, binding_localAlarmSwitch, monitoredStayConvenienceContainer, monitoredStayConvenienceGroup, placementContainer, placementGroup, binding_ruleInfoContainer, saveButton, scroller, sensorNameText, binding_soundTypeContainer, binding_swingerBypass, textSensorPlacementDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

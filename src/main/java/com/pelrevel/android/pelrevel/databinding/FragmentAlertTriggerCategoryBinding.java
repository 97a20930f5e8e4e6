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

public final class FragmentAlertTriggerCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView btnTriggerAlarm;

  @NonNull
  public final DTVTextView btnTriggerArmDisarm;

  @NonNull
  public final DTVTextView btnTriggerBroadbandTrouble;

  @NonNull
  public final DTVTextView btnTriggerCellularTrouble;

  @NonNull
  public final DTVTextView btnTriggerDeviceTrouble;

  @NonNull
  public final DTVTextView btnTriggerPhoneLineTrouble;

  @NonNull
  public final DTVTextView btnTriggerSensor;

  @NonNull
  public final DTVTextView btnTriggerSensorTrouble;

  public FragmentAlertTriggerCategoryBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView btnTriggerAlarm, @NonNull DTVTextView btnTriggerArmDisarm, @NonNull DTVTextView btnTriggerBroadbandTrouble, @NonNull DTVTextView btnTriggerCellularTrouble, @NonNull DTVTextView btnTriggerDeviceTrouble, @NonNull DTVTextView btnTriggerPhoneLineTrouble, @NonNull DTVTextView btnTriggerSensor, @NonNull DTVTextView btnTriggerSensorTrouble) {
    this.rootView = rootView;
    this.btnTriggerAlarm = btnTriggerAlarm;
    this.btnTriggerArmDisarm = btnTriggerArmDisarm;
    this.btnTriggerBroadbandTrouble = btnTriggerBroadbandTrouble;
    this.btnTriggerCellularTrouble = btnTriggerCellularTrouble;
    this.btnTriggerDeviceTrouble = btnTriggerDeviceTrouble;
    this.btnTriggerPhoneLineTrouble = btnTriggerPhoneLineTrouble;
    this.btnTriggerSensor = btnTriggerSensor;
    this.btnTriggerSensorTrouble = btnTriggerSensorTrouble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertTriggerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertTriggerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_trigger_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertTriggerCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_trigger_alarm;
      DTVTextView btnTriggerAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerAlarm == null) {
        break missingId;
      }

      id = R.id.btn_trigger_arm_disarm;
      DTVTextView btnTriggerArmDisarm = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerArmDisarm == null) {
        break missingId;
      }

      id = R.id.btn_trigger_broadband_trouble;
      DTVTextView btnTriggerBroadbandTrouble = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerBroadbandTrouble == null) {
        break missingId;
      }

      id = R.id.btn_trigger_cellular_trouble;
      DTVTextView btnTriggerCellularTrouble = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerCellularTrouble == null) {
        break missingId;
      }

      id = R.id.btn_trigger_device_trouble;
      DTVTextView btnTriggerDeviceTrouble = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerDeviceTrouble == null) {
        break missingId;
      }

      id = R.id.btn_trigger_phone_line_trouble;
      DTVTextView btnTriggerPhoneLineTrouble = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerPhoneLineTrouble == null) {
        break missingId;
      }

      id = R.id.btn_trigger_sensor;
      DTVTextView btnTriggerSensor = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerSensor == null) {
        break missingId;
      }

      id = R.id.btn_trigger_sensor_trouble;
      DTVTextView btnTriggerSensorTrouble = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerSensorTrouble == null) {
        break missingId;
      }

      return new FragmentAlertTriggerCategoryBinding((LinearLayout) rootView, btnTriggerAlarm, btnTriggerArmDisarm, btnTriggerBroadbandTrouble, btnTriggerCellularTrouble, btnTriggerDeviceTrouble, btnTriggerPhoneLineTrouble, btnTriggerSensor, btnTriggerSensorTrouble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

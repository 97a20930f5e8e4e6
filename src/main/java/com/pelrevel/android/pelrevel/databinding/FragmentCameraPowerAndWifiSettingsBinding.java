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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentCameraPowerAndWifiSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView batteryIcon;

  @NonNull
  public final DTVTextView batteryLevelTextView;

  @NonNull
  public final LinearLayout latestFirmwareLayout;

  @NonNull
  public final DTVTextView macAddressTextView;

  @NonNull
  public final DTVTextView powerSourceTextView;

  @NonNull
  public final DTVTextView powerStatusLabel;

  @NonNull
  public final DTVButton updateFirmwareButton;

  @NonNull
  public final DTVButton wifiSettingsButton;

  @NonNull
  public final DTVTextView wifiTextView;

  public FragmentCameraPowerAndWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView batteryIcon, @NonNull DTVTextView batteryLevelTextView, @NonNull LinearLayout latestFirmwareLayout, @NonNull DTVTextView macAddressTextView, @NonNull DTVTextView powerSourceTextView, @NonNull DTVTextView powerStatusLabel, @NonNull DTVButton updateFirmwareButton, @NonNull DTVButton wifiSettingsButton, @NonNull DTVTextView wifiTextView) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.batteryLevelTextView = batteryLevelTextView;
    this.latestFirmwareLayout = latestFirmwareLayout;
    this.macAddressTextView = macAddressTextView;
    this.powerSourceTextView = powerSourceTextView;
    this.powerStatusLabel = powerStatusLabel;
    this.updateFirmwareButton = updateFirmwareButton;
    this.wifiSettingsButton = wifiSettingsButton;
    this.wifiTextView = wifiTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPowerAndWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPowerAndWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_power_and_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPowerAndWifiSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.battery_icon;
      AppCompatImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.battery_level_text_view;
      DTVTextView batteryLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelTextView == null) {
        break missingId;
      }

      id = R.id.latest_firmware_layout;
      LinearLayout latestFirmwareLayout = ViewBindings.findChildViewById(rootView, id);
      if (latestFirmwareLayout == null) {
        break missingId;
      }

      id = R.id.mac_address_text_view;
      DTVTextView macAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (macAddressTextView == null) {
        break missingId;
      }

      id = R.id.power_source_text_view;
      DTVTextView powerSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerSourceTextView == null) {
        break missingId;
      }

      id = R.id.power_status_label;
      DTVTextView powerStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerStatusLabel == null) {
        break missingId;
      }

      id = R.id.update_firmware_button;
      DTVButton updateFirmwareButton = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmwareButton == null) {
        break missingId;
      }

      id = R.id.wifi_settings_button;
      DTVButton wifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      id = R.id.wifi_text_view;
      DTVTextView wifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextView == null) {
        break missingId;
      }

      return new FragmentCameraPowerAndWifiSettingsBinding((LinearLayout) rootView, batteryIcon, batteryLevelTextView, latestFirmwareLayout, macAddressTextView, powerSourceTextView, powerStatusLabel, updateFirmwareButton, wifiSettingsButton, wifiTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

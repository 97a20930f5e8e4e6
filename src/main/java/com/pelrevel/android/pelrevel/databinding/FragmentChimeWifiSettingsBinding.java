package com.pelrevel.android.pelrevel.databinding;

import com.pelrevel.android.pelrevel.views.SBNavigationBar;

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

public final class FragmentChimeWifiSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewChimeFirmwareUpdatingBinding firmwareUpdateLayout;

  @NonNull
  public final DTVTextView macAddressTextView;

  @NonNull
  public final DTVTextView ssidTextView;

  @NonNull
  public final DTVButton updateFirmwareBtn;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final DTVButton wifiSettingsBtn;

  public FragmentChimeWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull ViewChimeFirmwareUpdatingBinding firmwareUpdateLayout, @NonNull DTVTextView macAddressTextView, @NonNull DTVTextView ssidTextView, @NonNull DTVButton updateFirmwareBtn, @NonNull SBNavigationBar navigationBar, @NonNull DTVButton wifiSettingsBtn) {
    this.rootView = rootView;
    this.firmwareUpdateLayout = firmwareUpdateLayout;
    this.macAddressTextView = macAddressTextView;
    this.ssidTextView = ssidTextView;
    this.updateFirmwareBtn = updateFirmwareBtn;
    this.navigationBar = navigationBar;
    this.wifiSettingsBtn = wifiSettingsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChimeWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChimeWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chime_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChimeWifiSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firmware_update_layout;
      View firmwareUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateLayout == null) {
        break missingId;
      }
      ViewChimeFirmwareUpdatingBinding binding_firmwareUpdateLayout = ViewChimeFirmwareUpdatingBinding.bind(firmwareUpdateLayout);

      id = R.id.mac_address_text_view;
      DTVTextView macAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (macAddressTextView == null) {
        break missingId;
      }

      id = R.id.ssid_text_view;
      DTVTextView ssidTextView = ViewBindings.findChildViewById(rootView, id);
      if (ssidTextView == null) {
        break missingId;
      }

      id = R.id.update_firmware_btn;
      DTVButton updateFirmwareBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmwareBtn == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.wifi_settings_btn;
      DTVButton wifiSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsBtn == null) {
        break missingId;
      }

      return new FragmentChimeWifiSettingsBinding((LinearLayout) rootView, binding_firmwareUpdateLayout, macAddressTextView, ssidTextView, updateFirmwareBtn, navigationBar, wifiSettingsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

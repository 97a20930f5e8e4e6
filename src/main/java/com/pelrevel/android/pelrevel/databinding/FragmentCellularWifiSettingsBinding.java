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

public final class FragmentCellularWifiSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellularContainer;

  @NonNull
  public final LinearLayout cellularHelpDescriptionLayout;

  @NonNull
  public final AppCompatImageView cellularIcon;

  @NonNull
  public final DTVTextView cellularStatus;

  @NonNull
  public final View connectWifi;

  @NonNull
  public final View editWifiSettings;

  @NonNull
  public final LinearLayout wifiContainer;

  @NonNull
  public final AppCompatImageView wifiIcon;

  @NonNull
  public final LinearLayout wifiLayout;

  @NonNull
  public final DTVTextView wifiState;

  @NonNull
  public final View inflate;

  public FragmentCellularWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cellularContainer, @NonNull LinearLayout cellularHelpDescriptionLayout, @NonNull AppCompatImageView cellularIcon, @NonNull DTVTextView cellularStatus, @NonNull View connectWifi, @NonNull View editWifiSettings, @NonNull LinearLayout wifiContainer, @NonNull AppCompatImageView wifiIcon, @NonNull LinearLayout wifiLayout, @NonNull DTVTextView wifiState, @NonNull View inflate) {
    this.rootView = rootView;
    this.cellularContainer = cellularContainer;
    this.cellularHelpDescriptionLayout = cellularHelpDescriptionLayout;
    this.cellularIcon = cellularIcon;
    this.cellularStatus = cellularStatus;
    this.connectWifi = connectWifi;
    this.editWifiSettings = editWifiSettings;
    this.wifiContainer = wifiContainer;
    this.wifiIcon = wifiIcon;
    this.wifiLayout = wifiLayout;
    this.wifiState = wifiState;
    this.inflate = inflate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellularWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCellularWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cellular_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCellularWifiSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellular_container;
      LinearLayout cellularContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellularContainer == null) {
        break missingId;
      }

      id = R.id.cellular_help_description_layout;
      LinearLayout cellularHelpDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellularHelpDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.cellular_icon;
      AppCompatImageView cellularIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellularIcon == null) {
        break missingId;
      }

      id = R.id.cellular_status;
      DTVTextView cellularStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellularStatus == null) {
        break missingId;
      }

      id = R.id.connect_wifi;
      View connectWifi = ViewBindings.findChildViewById(rootView, id);
      if (connectWifi == null) {
        break missingId;
      }

      id = R.id.edit_wifi_settings;
      View editWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (editWifiSettings == null) {
        break missingId;
      }

      id = R.id.wifi_container;
      LinearLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      AppCompatImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.wifi_layout;
      LinearLayout wifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.wifi_state;
      DTVTextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      id = R.id.inflate;
      View inflate = ViewBindings.findChildViewById(rootView, id);
      if (inflate == null) {
        break missingId;
      }

      return new FragmentCellularWifiSettingsBinding((LinearLayout) rootView, cellularContainer, cellularHelpDescriptionLayout, cellularIcon, cellularStatus, connectWifi, editWifiSettings, wifiContainer, wifiIcon, wifiLayout, wifiState, inflate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentKeypadV4DetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View advanceSettings;

  @NonNull
  public final View audioSettings;

  @NonNull
  public final LinearLayout batteryStatusLayout;

  @NonNull
  public final DTVButton closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final DTVTextView deviceName;

  @NonNull
  public final LinearLayout deviceNameContainer;

  @NonNull
  public final LinearLayout keypadOfflineView;

  @NonNull
  public final View lightSettings;

  @NonNull
  public final DTVTextView nameLabel;

  @NonNull
  public final View powerSettings;

  @NonNull
  public final View productInformation;

  @NonNull
  public final DTVButton removeButton;

  @Nullable
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout settingsContainer;

  public FragmentKeypadV4DetailsBinding(@NonNull LinearLayout rootView, @NonNull View advanceSettings, @NonNull View audioSettings, @NonNull LinearLayout batteryStatusLayout, @NonNull DTVButton closeButton, @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView deviceIcon, @NonNull DTVTextView deviceName, @NonNull LinearLayout deviceNameContainer, @NonNull LinearLayout keypadOfflineView, @NonNull View lightSettings, @NonNull DTVTextView nameLabel, @NonNull View powerSettings, @NonNull View productInformation, @NonNull DTVButton removeButton, @Nullable DTVButton saveButton, @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.advanceSettings = advanceSettings;
    this.audioSettings = audioSettings;
    this.batteryStatusLayout = batteryStatusLayout;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.deviceNameContainer = deviceNameContainer;
    this.keypadOfflineView = keypadOfflineView;
    this.lightSettings = lightSettings;
    this.nameLabel = nameLabel;
    this.powerSettings = powerSettings;
    this.productInformation = productInformation;
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeypadV4DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadV4DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keypad_v4_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadV4DetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advance_settings;
      View advanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (advanceSettings == null) {
        break missingId;
      }

      id = R.id.audio_settings;
      View audioSettings = ViewBindings.findChildViewById(rootView, id);
      if (audioSettings == null) {
        break missingId;
      }

      id = R.id.battery_status_layout;
      LinearLayout batteryStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      DTVButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      DTVTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_container;
      LinearLayout deviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameContainer == null) {
        break missingId;
      }

      id = R.id.keypad_offline_view;
      LinearLayout keypadOfflineView = ViewBindings.findChildViewById(rootView, id);
      if (keypadOfflineView == null) {
        break missingId;
      }

      id = R.id.light_settings;
      View lightSettings = ViewBindings.findChildViewById(rootView, id);
      if (lightSettings == null) {
        break missingId;
      }

      id = R.id.name_label;
      DTVTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.power_settings;
      View powerSettings = ViewBindings.findChildViewById(rootView, id);
      if (powerSettings == null) {
        break missingId;
      }

      id = R.id.product_information;
      View productInformation = ViewBindings.findChildViewById(rootView, id);
      if (productInformation == null) {
        break missingId;
      }

      id = R.id.remove_button;
      DTVButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      return new FragmentKeypadV4DetailsBinding((LinearLayout) rootView, advanceSettings, audioSettings, batteryStatusLayout, closeButton, contentLayout, deviceIcon, deviceName, deviceNameContainer, keypadOfflineView, lightSettings, nameLabel, powerSettings, productInformation, removeButton, saveButton, settingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentCameraDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton audioSettingsButton;

  @NonNull
  public final AppCompatImageView batteryIcon;

  @NonNull
  public final DTVTextView batteryLevelTextView;

  @NonNull
  public final LinearLayout batteryStatusLayout;

  @NonNull
  public final DTVTextView cameraFoundLabel;

  @NonNull
  public final DTVEditTextChangedView cameraNameText;

  @NonNull
  public final LinearLayout configurationLayout;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final LinearLayout deviceNameLayout;

  @NonNull
  public final ViewCameraDisconnectedBinding disconnectedCameraLayout;

  @NonNull
  public final DTVButton disconnectedCloseButton;

  @NonNull
  public final DTVButton disconnectedDeleteButton;

  @NonNull
  public final DTVTextView disconnectedSettingsLabel;

  @NonNull
  public final DTVButton facialRecognitionSettingsButton;

  @NonNull
  public final DTVButton generalSettingsButton;

  @NonNull
  public final LinearLayout idleLayout;

  @NonNull
  public final DTVButton imageSettingsButton;

  @NonNull
  public final View loading;

  @NonNull
  public final DTVButton motionSettingsButton;

  @NonNull
  public final DTVButton powerAndWifiSettingsButton;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final DTVButton resetCameraButton;

  @NonNull
  public final DTVButton ringSettingsButton;

  @Nullable
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout shippingLayout;

  @NonNull
  public final DTVButton thirdPartySettingsButton;

  @NonNull
  public final DTVButton videoStorageSettingsButton;

  @NonNull
  public final DTVTextView warningLabel;

  public FragmentCameraDetailsBinding(@NonNull LinearLayout rootView, @NonNull DTVButton audioSettingsButton, @NonNull AppCompatImageView batteryIcon, @NonNull DTVTextView batteryLevelTextView, @NonNull LinearLayout batteryStatusLayout, @NonNull DTVTextView cameraFoundLabel, @NonNull DTVEditTextChangedView cameraNameText, @NonNull LinearLayout configurationLayout, @NonNull DTVButton deleteButton, @NonNull LinearLayout deviceNameLayout, @NonNull ViewCameraDisconnectedBinding disconnectedCameraLayout, @NonNull DTVButton disconnectedCloseButton, @NonNull DTVButton disconnectedDeleteButton, @NonNull DTVTextView disconnectedSettingsLabel, @NonNull DTVButton facialRecognitionSettingsButton, @NonNull DTVButton generalSettingsButton, @NonNull LinearLayout idleLayout, @NonNull DTVButton imageSettingsButton, @NonNull View loading, @NonNull DTVButton motionSettingsButton, @NonNull DTVButton powerAndWifiSettingsButton, @NonNull LinearLayout privacyLayout, @NonNull DTVButton resetCameraButton, @NonNull DTVButton ringSettingsButton, @Nullable DTVButton saveButton, @NonNull LinearLayout shippingLayout, @NonNull DTVButton thirdPartySettingsButton, @NonNull DTVButton videoStorageSettingsButton, @NonNull DTVTextView warningLabel) {
    this.rootView = rootView;
    this.audioSettingsButton = audioSettingsButton;
    this.batteryIcon = batteryIcon;
    this.batteryLevelTextView = batteryLevelTextView;
    this.batteryStatusLayout = batteryStatusLayout;
    this.cameraFoundLabel = cameraFoundLabel;
    this.cameraNameText = cameraNameText;
    this.configurationLayout = configurationLayout;
    this.deleteButton = deleteButton;
    this.deviceNameLayout = deviceNameLayout;
    this.disconnectedCameraLayout = disconnectedCameraLayout;
    this.disconnectedCloseButton = disconnectedCloseButton;
    this.disconnectedDeleteButton = disconnectedDeleteButton;
    this.disconnectedSettingsLabel = disconnectedSettingsLabel;
    this.facialRecognitionSettingsButton = facialRecognitionSettingsButton;
    this.generalSettingsButton = generalSettingsButton;
    this.idleLayout = idleLayout;
    this.imageSettingsButton = imageSettingsButton;
    this.loading = loading;
    this.motionSettingsButton = motionSettingsButton;
    this.powerAndWifiSettingsButton = powerAndWifiSettingsButton;
    this.privacyLayout = privacyLayout;
    this.resetCameraButton = resetCameraButton;
    this.ringSettingsButton = ringSettingsButton;
    this.saveButton = saveButton;
    this.shippingLayout = shippingLayout;
    this.thirdPartySettingsButton = thirdPartySettingsButton;
    this.videoStorageSettingsButton = videoStorageSettingsButton;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_settings_button;
      DTVButton audioSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSettingsButton == null) {
        break missingId;
      }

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

      id = R.id.battery_status_layout;
      LinearLayout batteryStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusLayout == null) {
        break missingId;
      }

      id = R.id.camera_found_label;
      DTVTextView cameraFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraFoundLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_text;
      DTVEditTextChangedView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.configuration_layout;
      LinearLayout configurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (configurationLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.device_name_layout;
      LinearLayout deviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLayout == null) {
        break missingId;
      }

      id = R.id.disconnected_camera_layout;
      View disconnectedCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCameraLayout == null) {
        break missingId;
      }
      ViewCameraDisconnectedBinding binding_disconnectedCameraLayout = ViewCameraDisconnectedBinding.bind(disconnectedCameraLayout);

      id = R.id.disconnected_close_button;
      DTVButton disconnectedCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedCloseButton == null) {
        break missingId;
      }

      id = R.id.disconnected_delete_button;
      DTVButton disconnectedDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedDeleteButton == null) {
        break missingId;
      }

      id = R.id.disconnected_settings_label;
      DTVTextView disconnectedSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedSettingsLabel == null) {
        break missingId;
      }

      id = R.id.facial_recognition_settings_button;
      DTVButton facialRecognitionSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (facialRecognitionSettingsButton == null) {
        break missingId;
      }

      id = R.id.general_settings_button;
      DTVButton generalSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsButton == null) {
        break missingId;
      }

      id = R.id.idle_layout;
      LinearLayout idleLayout = ViewBindings.findChildViewById(rootView, id);
      if (idleLayout == null) {
        break missingId;
      }

      id = R.id.image_settings_button;
      DTVButton imageSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (imageSettingsButton == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.motion_settings_button;
      DTVButton motionSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (motionSettingsButton == null) {
        break missingId;
      }

      id = R.id.power_and_wifi_settings_button;
      DTVButton powerAndWifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (powerAndWifiSettingsButton == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.reset_camera_button;
      DTVButton resetCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraButton == null) {
        break missingId;
      }

      id = R.id.ring_settings_button;
      DTVButton ringSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (ringSettingsButton == null) {
        break missingId;
      }

      DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

      id = R.id.shipping_layout;
      LinearLayout shippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingLayout == null) {
        break missingId;
      }

      id = R.id.third_party_settings_button;
      DTVButton thirdPartySettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartySettingsButton == null) {
        break missingId;
      }

      id = R.id.video_storage_settings_button;
      DTVButton videoStorageSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (videoStorageSettingsButton == null) {
        break missingId;
      }

      id = R.id.warning_label;
      DTVTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      return new FragmentCameraDetailsBinding((LinearLayout) rootView, audioSettingsButton, batteryIcon, batteryLevelTextView, batteryStatusLayout, cameraFoundLabel, cameraNameText, configurationLayout, deleteButton, deviceNameLayout, binding_disconnectedCameraLayout, disconnectedCloseButton, disconnectedDeleteButton, disconnectedSettingsLabel, facialRecognitionSettingsButton, generalSettingsButton, idleLayout, imageSettingsButton, loading, motionSettingsButton, powerAndWifiSettingsButton, privacyLayout, resetCameraButton, ringSettingsButton, saveButton, shippingLayout, thirdPartySettingsButton, videoStorageSettingsButton, warningLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

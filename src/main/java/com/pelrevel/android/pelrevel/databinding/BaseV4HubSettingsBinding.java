package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class BaseV4HubSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView advancedSettings;

  @NonNull
  public final DTVTextView audioSettings;

  @NonNull
  public final DTVTextView cellularWiFiSettings;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final DTVEditText deviceName;

  @NonNull
  public final BaseV4HubOfflineBinding offlineLayout;

  @NonNull
  public final DTVTextView productInfo;

  @NonNull
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout settingsLayout;

  public BaseV4HubSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView advancedSettings, @NonNull DTVTextView audioSettings, @NonNull DTVTextView cellularWiFiSettings, @NonNull AppCompatImageView deviceIcon, @NonNull DTVEditText deviceName, @NonNull BaseV4HubOfflineBinding offlineLayout, @NonNull DTVTextView productInfo, @NonNull DTVButton saveButton, @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.audioSettings = audioSettings;
    this.cellularWiFiSettings = cellularWiFiSettings;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.offlineLayout = offlineLayout;
    this.productInfo = productInfo;
    this.saveButton = saveButton;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseV4HubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseV4HubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_v4_hub_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseV4HubSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.advanced_settings;
      DTVTextView advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }

      id = R.id.audio_settings;
      DTVTextView audioSettings = ViewBindings.findChildViewById(rootView, id);
      if (audioSettings == null) {
        break missingId;
      }

      id = R.id.cellular_wi_fi_settings;
      DTVTextView cellularWiFiSettings = ViewBindings.findChildViewById(rootView, id);
      if (cellularWiFiSettings == null) {
        break missingId;
      }

      id = R.id.device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      DTVEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      View offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }
      BaseV4HubOfflineBinding binding_offlineLayout = BaseV4HubOfflineBinding.bind(offlineLayout);

      id = R.id.product_info;
      DTVTextView productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      return new BaseV4HubSettingsBinding((LinearLayout) rootView, advancedSettings, audioSettings, cellularWiFiSettings, deviceIcon, deviceName, binding_offlineLayout, productInfo, saveButton, settingsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

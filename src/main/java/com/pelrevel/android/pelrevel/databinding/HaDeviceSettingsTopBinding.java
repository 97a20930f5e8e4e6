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
import android.widget.ImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.GridView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class HaDeviceSettingsTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView deviceNameEditText;

  @NonNull
  public final ImageView haDeviceIconImageView;

  @NonNull
  public final LinearLayout energyUsageLayout;

  @NonNull
  public final DTVTextView energyUsageTextView;

  @NonNull
  public final LinearLayout iconPickerLayout;

  @NonNull
  public final GridView iconGalleryGridView;

  @NonNull
  public final DTVTextView advancedSettingsLabel;

  @NonNull
  public final ImageView advancedSettingsIndicator;

  @NonNull
  public final LinearLayout advancedSettingsGroup;

  @NonNull
  public final DTVButton removeFailedDeviceButton;

  @NonNull
  public final DTVButton replaceDeviceButton;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout deleteProgressLayout;

  public HaDeviceSettingsTopBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView deviceNameEditText, @NonNull ImageView haDeviceIconImageView, @NonNull LinearLayout energyUsageLayout, @NonNull DTVTextView energyUsageTextView, @NonNull LinearLayout iconPickerLayout, @NonNull GridView iconGalleryGridView, @NonNull DTVTextView advancedSettingsLabel, @NonNull ImageView advancedSettingsIndicator, @NonNull LinearLayout advancedSettingsGroup, @NonNull DTVButton removeFailedDeviceButton, @NonNull DTVButton replaceDeviceButton, @NonNull DTVButton deleteButton, @NonNull DTVButton saveButton, @NonNull LinearLayout deleteProgressLayout) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.haDeviceIconImageView = haDeviceIconImageView;
    this.energyUsageLayout = energyUsageLayout;
    this.energyUsageTextView = energyUsageTextView;
    this.iconPickerLayout = iconPickerLayout;
    this.iconGalleryGridView = iconGalleryGridView;
    this.advancedSettingsLabel = advancedSettingsLabel;
    this.advancedSettingsIndicator = advancedSettingsIndicator;
    this.advancedSettingsGroup = advancedSettingsGroup;
    this.removeFailedDeviceButton = removeFailedDeviceButton;
    this.replaceDeviceButton = replaceDeviceButton;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
    this.deleteProgressLayout = deleteProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HaDeviceSettingsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HaDeviceSettingsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ha_device_settings_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HaDeviceSettingsTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      DTVEditTextChangedView deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.ha_device_icon_image_view;
      ImageView haDeviceIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (haDeviceIconImageView == null) {
        break missingId;
      }

      id = R.id.energy_usage_layout;
      LinearLayout energyUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyUsageLayout == null) {
        break missingId;
      }

      id = R.id.energy_usage_text_view;
      DTVTextView energyUsageTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyUsageTextView == null) {
        break missingId;
      }

      id = R.id.icon_picker_layout;
      LinearLayout iconPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconPickerLayout == null) {
        break missingId;
      }

      id = R.id.icon_gallery_grid_view;
      GridView iconGalleryGridView = ViewBindings.findChildViewById(rootView, id);
      if (iconGalleryGridView == null) {
        break missingId;
      }

      id = R.id.advanced_settings_label;
      DTVTextView advancedSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLabel == null) {
        break missingId;
      }

      id = R.id.advanced_settings_indicator;
      ImageView advancedSettingsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsIndicator == null) {
        break missingId;
      }

      id = R.id.advanced_settings_group;
      LinearLayout advancedSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsGroup == null) {
        break missingId;
      }

      id = R.id.remove_failed_device_button;
      DTVButton removeFailedDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFailedDeviceButton == null) {
        break missingId;
      }

      id = R.id.replace_device_button;
      DTVButton replaceDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceDeviceButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.delete_progress_layout;
      LinearLayout deleteProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgressLayout == null) {
        break missingId;
      }

      return new HaDeviceSettingsTopBinding((LinearLayout) rootView, deviceNameEditText, haDeviceIconImageView, energyUsageLayout, energyUsageTextView, iconPickerLayout, iconGalleryGridView, advancedSettingsLabel, advancedSettingsIndicator, advancedSettingsGroup, removeFailedDeviceButton, replaceDeviceButton, deleteButton, saveButton, deleteProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

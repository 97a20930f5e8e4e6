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
import androidx.appcompat.widget.AppCompatSpinner;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentExtenderChimeDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding alarmSirenEnabledSwitch;

  @NonNull
  public final DTVEditTextChangedView cameraNameText;

  @NonNull
  public final SwitchViewBinding chimeRingSoundSwitch;

  @NonNull
  public final AppCompatSpinner chimeToneSpinner;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final LinearLayout doorbellChimeLayout;

  @NonNull
  public final View doorbellChimeLayoutIndicator;

  @NonNull
  public final View doorbellChimeLayoutToggle;

  @NonNull
  public final DTVButton offlineCloseButton;

  @NonNull
  public final DTVButton offlineDeleteButton;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final DTVTextView offlineMacAddressTextView;

  @NonNull
  public final DTVButton offlineWifiBtn;

  @NonNull
  public final LinearLayout onlineLayout;

  @Nullable
  public final DTVButton saveButton;

  @NonNull
  public final LinearLayout soundsLayout;

  @NonNull
  public final View soundsLayoutIndicator;

  @NonNull
  public final View soundsLayoutToggle;

  @NonNull
  public final DTVButton wifiBtn;

  public FragmentExtenderChimeDetailsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding alarmSirenEnabledSwitch, @NonNull DTVEditTextChangedView cameraNameText, @NonNull SwitchViewBinding chimeRingSoundSwitch, @NonNull AppCompatSpinner chimeToneSpinner, @NonNull DTVButton deleteButton, @NonNull LinearLayout doorbellChimeLayout, @NonNull View doorbellChimeLayoutIndicator, @NonNull View doorbellChimeLayoutToggle, @NonNull DTVButton offlineCloseButton, @NonNull DTVButton offlineDeleteButton, @NonNull LinearLayout offlineLayout, @NonNull DTVTextView offlineMacAddressTextView, @NonNull DTVButton offlineWifiBtn, @NonNull LinearLayout onlineLayout, @Nullable DTVButton saveButton, @NonNull LinearLayout soundsLayout, @NonNull View soundsLayoutIndicator, @NonNull View soundsLayoutToggle, @NonNull DTVButton wifiBtn) {
    this.rootView = rootView;
    this.alarmSirenEnabledSwitch = alarmSirenEnabledSwitch;
    this.cameraNameText = cameraNameText;
    this.chimeRingSoundSwitch = chimeRingSoundSwitch;
    this.chimeToneSpinner = chimeToneSpinner;
    this.deleteButton = deleteButton;
    this.doorbellChimeLayout = doorbellChimeLayout;
    this.doorbellChimeLayoutIndicator = doorbellChimeLayoutIndicator;
    this.doorbellChimeLayoutToggle = doorbellChimeLayoutToggle;
    this.offlineCloseButton = offlineCloseButton;
    this.offlineDeleteButton = offlineDeleteButton;
    this.offlineLayout = offlineLayout;
    this.offlineMacAddressTextView = offlineMacAddressTextView;
    this.offlineWifiBtn = offlineWifiBtn;
    this.onlineLayout = onlineLayout;
    this.saveButton = saveButton;
    this.soundsLayout = soundsLayout;
    this.soundsLayoutIndicator = soundsLayoutIndicator;
    this.soundsLayoutToggle = soundsLayoutToggle;
    this.wifiBtn = wifiBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtenderChimeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtenderChimeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extender_chime_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtenderChimeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_siren_enabled_switch;
      View alarmSirenEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSirenEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_alarmSirenEnabledSwitch = SwitchViewBinding.bind(alarmSirenEnabledSwitch);

      id = R.id.camera_name_text;
      DTVEditTextChangedView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.chime_ring_sound_switch;
      View chimeRingSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeRingSoundSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeRingSoundSwitch = SwitchViewBinding.bind(chimeRingSoundSwitch);

      id = R.id.chime_tone_spinner;
      AppCompatSpinner chimeToneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chimeToneSpinner == null) {
        break missingId;
      }

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.doorbell_chime_layout;
      LinearLayout doorbellChimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (doorbellChimeLayout == null) {
        break missingId;
      }

      id = R.id.doorbell_chime_layout_indicator;
      View doorbellChimeLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (doorbellChimeLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.doorbell_chime_layout_toggle;
      View doorbellChimeLayoutToggle = ViewBindings.findChildViewById(rootView, id);
      if (doorbellChimeLayoutToggle == null) {
        break missingId;
      }

      id = R.id.offline_close_button;
      DTVButton offlineCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineCloseButton == null) {
        break missingId;
      }

      id = R.id.offline_delete_button;
      DTVButton offlineDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineDeleteButton == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.offline_mac_address_text_view;
      DTVTextView offlineMacAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMacAddressTextView == null) {
        break missingId;
      }

      id = R.id.offline_wifi_btn;
      DTVButton offlineWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (offlineWifiBtn == null) {
        break missingId;
      }

      id = R.id.online_layout;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      DTVButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);

      id = R.id.sounds_layout;
      LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundsLayout == null) {
        break missingId;
      }

      id = R.id.sounds_layout_indicator;
      View soundsLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (soundsLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.sounds_layout_toggle;
      View soundsLayoutToggle = ViewBindings.findChildViewById(rootView, id);
      if (soundsLayoutToggle == null) {
        break missingId;
      }

      id = R.id.wifi_btn;
      DTVButton wifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiBtn == null) {
        break missingId;
      }

      return new FragmentExtenderChimeDetailsBinding((LinearLayout) rootView, binding_alarmSirenEnabledSwitch, cameraNameText, binding_chimeRingSoundSwitch, chimeToneSpinner, deleteButton, doorbellChimeLayout, doorbellChimeLayoutIndicator, doorbellChimeLayoutToggle, offlineCloseButton, offlineDeleteButton, offlineLayout, offlineMacAddressTextView, offlineWifiBtn, onlineLayout, saveButton, soundsLayout, soundsLayoutIndicator, soundsLayoutToggle, wifiBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DTVSeekBar;
import com.pelrevel.android.pelrevel.views.SoundChooserView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import androidx.appcompat.widget.AppCompatSpinner;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentConsoleSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView appVersionLabel;

  @Nullable
  public final LinearLayout brightnessRelativeLayout;

  @NonNull
  public final DTVSeekBar brightnessSeekBar;

  @NonNull
  public final SoundChooserView chimeSoundChooser;

  @NonNull
  public final SoundChooserView entryDelaySoundChooser;

  @NonNull
  public final SoundChooserView exitDelaySoundChooser;

  @NonNull
  public final DTVEditTextChangedView inputField;

  @NonNull
  public final SwitchViewBinding panicEnabledSwitch;

  @NonNull
  public final SwitchViewBinding pushNotificationEnabledSwitch;

  @NonNull
  public final LinearLayout pushNotificationUnsupportedLayout;

  @Nullable
  public final AppCompatSpinner screenIdleTimeSpinner;

  @NonNull
  public final SwitchViewBinding screenSaverEnabledSwitch;

  @NonNull
  public final DTVTextView selectedTimezone;

  @NonNull
  public final SwitchViewBinding speechEnabledSwitch;

  @NonNull
  public final LinearLayout timeZoneLayout;

  @NonNull
  public final DTVButton timezoneButton;

  @NonNull
  public final DTVButton wifiButton;

  @Nullable
  public final LinearLayout wifiLayout;

  @Nullable
  public final DTVEditTextChangedView latitudeEditText;

  public FragmentConsoleSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView appVersionLabel, @Nullable LinearLayout brightnessRelativeLayout, @NonNull DTVSeekBar brightnessSeekBar, @NonNull SoundChooserView chimeSoundChooser, @NonNull SoundChooserView entryDelaySoundChooser, @NonNull SoundChooserView exitDelaySoundChooser, @NonNull DTVEditTextChangedView inputField, @NonNull SwitchViewBinding panicEnabledSwitch, @NonNull SwitchViewBinding pushNotificationEnabledSwitch, @NonNull LinearLayout pushNotificationUnsupportedLayout, @Nullable AppCompatSpinner screenIdleTimeSpinner, @NonNull SwitchViewBinding screenSaverEnabledSwitch, @NonNull DTVTextView selectedTimezone, @NonNull SwitchViewBinding speechEnabledSwitch, @NonNull LinearLayout timeZoneLayout, @NonNull DTVButton timezoneButton, @NonNull DTVButton wifiButton, @Nullable LinearLayout wifiLayout, @Nullable DTVEditTextChangedView latitudeEditText) {
    this.rootView = rootView;
    this.appVersionLabel = appVersionLabel;
    this.brightnessRelativeLayout = brightnessRelativeLayout;
    this.brightnessSeekBar = brightnessSeekBar;
    this.chimeSoundChooser = chimeSoundChooser;
    this.entryDelaySoundChooser = entryDelaySoundChooser;
    this.exitDelaySoundChooser = exitDelaySoundChooser;
    this.inputField = inputField;
    this.panicEnabledSwitch = panicEnabledSwitch;
    this.pushNotificationEnabledSwitch = pushNotificationEnabledSwitch;
    this.pushNotificationUnsupportedLayout = pushNotificationUnsupportedLayout;
    this.screenIdleTimeSpinner = screenIdleTimeSpinner;
    this.screenSaverEnabledSwitch = screenSaverEnabledSwitch;
    this.selectedTimezone = selectedTimezone;
    this.speechEnabledSwitch = speechEnabledSwitch;
    this.timeZoneLayout = timeZoneLayout;
    this.timezoneButton = timezoneButton;
    this.wifiButton = wifiButton;
    this.wifiLayout = wifiLayout;
    this.latitudeEditText = latitudeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsoleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsoleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_console_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsoleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_version_label;
      DTVTextView appVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (appVersionLabel == null) {
        break missingId;
      }

      LinearLayout brightnessRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.brightness_relative_layout);

      id = R.id.brightness_seek_bar;
      DTVSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.chime_sound_chooser;
      SoundChooserView chimeSoundChooser = ViewBindings.findChildViewById(rootView, id);
      if (chimeSoundChooser == null) {
        break missingId;
      }

      id = R.id.entry_delay_sound_chooser;
      SoundChooserView entryDelaySoundChooser = ViewBindings.findChildViewById(rootView, id);
      if (entryDelaySoundChooser == null) {
        break missingId;
      }

      id = R.id.exit_delay_sound_chooser;
      SoundChooserView exitDelaySoundChooser = ViewBindings.findChildViewById(rootView, id);
      if (exitDelaySoundChooser == null) {
        break missingId;
      }

      id = R.id.input_field;
      DTVEditTextChangedView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.panic_enabled_switch;
      View panicEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (panicEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_panicEnabledSwitch = SwitchViewBinding.bind(panicEnabledSwitch);

      id = R.id.push_notification_enabled_switch;
      View pushNotificationEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_pushNotificationEnabledSwitch = SwitchViewBinding.bind(pushNotificationEnabledSwitch);

      id = R.id.push_notification_unsupported_layout;
      LinearLayout pushNotificationUnsupportedLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationUnsupportedLayout == null) {
        break missingId;
      }

      AppCompatSpinner screenIdleTimeSpinner = ViewBindings.findChildViewById(rootView, R.id.screen_idle_time_spinner);

      id = R.id.screen_saver_enabled_switch;
      View screenSaverEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenSaverEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_screenSaverEnabledSwitch = SwitchViewBinding.bind(screenSaverEnabledSwitch);

      id = R.id.selected_timezone;
      DTVTextView selectedTimezone = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimezone == null) {
        break missingId;
      }

      id = R.id.speech_enabled_switch;
      View speechEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speechEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_speechEnabledSwitch = SwitchViewBinding.bind(speechEnabledSwitch);

      id = R.id.time_zone_layout;
      LinearLayout timeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLayout == null) {
        break missingId;
      }

      id = R.id.timezone_button;
      DTVButton timezoneButton = ViewBindings.findChildViewById(rootView, id);
      if (timezoneButton == null) {
        break missingId;
      }

      id = R.id.wifi_button;
      DTVButton wifiButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiButton == null) {
        break missingId;
      }

      LinearLayout wifiLayout = ViewBindings.findChildViewById(rootView, R.id.wifi_layout);

      DTVEditTextChangedView latitudeEditText = ViewBindings.findChildViewById(rootView, R.id.latitude_edit_text);

      return new FragmentConsoleSettingsBinding((LinearLayout) rootView, appVersionLabel, brightnessRelativeLayout, brightnessSeekBar, chimeSoundChooser, entryDelaySoundChooser, exitDelaySoundChooser, inputField, binding_panicEnabledSwitch, binding_pushNotificationEnabledSwitch, pushNotificationUnsupportedLayout, screenIdleTimeSpinner, binding_screenSaverEnabledSwitch, selectedTimezone, binding_speechEnabledSwitch, timeZoneLayout, timezoneButton, wifiButton, wifiLayout, latitudeEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

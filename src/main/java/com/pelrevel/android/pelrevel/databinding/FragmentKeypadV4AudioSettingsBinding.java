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

public final class FragmentKeypadV4AudioSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding alarmSirenSwitch;

  @NonNull
  public final SwitchViewBinding awayExitToneSwitch;

  @NonNull
  public final SwitchViewBinding chimeSwitch;

  @NonNull
  public final SwitchViewBinding entryToneSwitch;

  @NonNull
  public final SwitchViewBinding keypressSwitch;

  @NonNull
  public final SwitchViewBinding microphoneSwitch;

  @NonNull
  public final SwitchViewBinding speakerVolumeSwitch;

  @NonNull
  public final SwitchViewBinding stayExitToneSwitch;

  public FragmentKeypadV4AudioSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding alarmSirenSwitch, @NonNull SwitchViewBinding awayExitToneSwitch, @NonNull SwitchViewBinding chimeSwitch, @NonNull SwitchViewBinding entryToneSwitch, @NonNull SwitchViewBinding keypressSwitch, @NonNull SwitchViewBinding microphoneSwitch, @NonNull SwitchViewBinding speakerVolumeSwitch, @NonNull SwitchViewBinding stayExitToneSwitch) {
    this.rootView = rootView;
    this.alarmSirenSwitch = alarmSirenSwitch;
    this.awayExitToneSwitch = awayExitToneSwitch;
    this.chimeSwitch = chimeSwitch;
    this.entryToneSwitch = entryToneSwitch;
    this.keypressSwitch = keypressSwitch;
    this.microphoneSwitch = microphoneSwitch;
    this.speakerVolumeSwitch = speakerVolumeSwitch;
    this.stayExitToneSwitch = stayExitToneSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeypadV4AudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadV4AudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keypad_v4_audio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadV4AudioSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_siren_switch;
      View alarmSirenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSirenSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_alarmSirenSwitch = SwitchViewBinding.bind(alarmSirenSwitch);

      id = R.id.away_exit_tone_switch;
      View awayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (awayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_awayExitToneSwitch = SwitchViewBinding.bind(awayExitToneSwitch);

      id = R.id.chime_switch;
      View chimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeSwitch = SwitchViewBinding.bind(chimeSwitch);

      id = R.id.entry_tone_switch;
      View entryToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (entryToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_entryToneSwitch = SwitchViewBinding.bind(entryToneSwitch);

      id = R.id.keypress_switch;
      View keypressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keypressSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_keypressSwitch = SwitchViewBinding.bind(keypressSwitch);

      id = R.id.microphone_switch;
      View microphoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_microphoneSwitch = SwitchViewBinding.bind(microphoneSwitch);

      id = R.id.speaker_volume_switch;
      View speakerVolumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speakerVolumeSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_speakerVolumeSwitch = SwitchViewBinding.bind(speakerVolumeSwitch);

      id = R.id.stay_exit_tone_switch;
      View stayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_stayExitToneSwitch = SwitchViewBinding.bind(stayExitToneSwitch);

      return new FragmentKeypadV4AudioSettingsBinding((LinearLayout) rootView, binding_alarmSirenSwitch, binding_awayExitToneSwitch, binding_chimeSwitch, binding_entryToneSwitch, binding_keypressSwitch, binding_microphoneSwitch, binding_speakerVolumeSwitch, binding_stayExitToneSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class FragmentAudioSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding micEnabledSwitch;

  @NonNull
  public final SwitchViewBinding recordLiveAudioSwitch;

  @NonNull
  public final SwitchViewBinding recordMotionAudioSwitch;

  public FragmentAudioSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding micEnabledSwitch, @NonNull SwitchViewBinding recordLiveAudioSwitch, @NonNull SwitchViewBinding recordMotionAudioSwitch) {
    this.rootView = rootView;
    this.micEnabledSwitch = micEnabledSwitch;
    this.recordLiveAudioSwitch = recordLiveAudioSwitch;
    this.recordMotionAudioSwitch = recordMotionAudioSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mic_enabled_switch;
      View micEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_micEnabledSwitch = SwitchViewBinding.bind(micEnabledSwitch);

      id = R.id.record_live_audio_switch;
      View recordLiveAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordLiveAudioSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_recordLiveAudioSwitch = SwitchViewBinding.bind(recordLiveAudioSwitch);

      id = R.id.record_motion_audio_switch;
      View recordMotionAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordMotionAudioSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_recordMotionAudioSwitch = SwitchViewBinding.bind(recordMotionAudioSwitch);

      return new FragmentAudioSettingsBinding((LinearLayout) rootView, binding_micEnabledSwitch, binding_recordLiveAudioSwitch, binding_recordMotionAudioSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

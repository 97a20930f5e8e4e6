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
import android.widget.RadioGroup;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.SoundChooserView;

public final class FragmentCameraMotionSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup motionDetectionGroup;

  @NonNull
  public final LinearLayout motionNotificationLayout;

  @NonNull
  public final DTVButton motionSettingsButton;

  @NonNull
  public final LinearLayout motionSettingsLayout;

  @NonNull
  public final SoundChooserView motionSoundChooser;

  @NonNull
  public final LinearLayout motionSoundLayout;

  @NonNull
  public final SwitchViewBinding motionSoundSwitch;

  @NonNull
  public final DTVButton notificationSettingsButton;

  @NonNull
  public final DTVButton peopleBtn;

  @NonNull
  public final View inflate;

  public FragmentCameraMotionSettingsBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup motionDetectionGroup, @NonNull LinearLayout motionNotificationLayout, @NonNull DTVButton motionSettingsButton, @NonNull LinearLayout motionSettingsLayout, @NonNull SoundChooserView motionSoundChooser, @NonNull LinearLayout motionSoundLayout, @NonNull SwitchViewBinding motionSoundSwitch, @NonNull DTVButton notificationSettingsButton, @NonNull DTVButton peopleBtn, @NonNull View inflate) {
    this.rootView = rootView;
    this.motionDetectionGroup = motionDetectionGroup;
    this.motionNotificationLayout = motionNotificationLayout;
    this.motionSettingsButton = motionSettingsButton;
    this.motionSettingsLayout = motionSettingsLayout;
    this.motionSoundChooser = motionSoundChooser;
    this.motionSoundLayout = motionSoundLayout;
    this.motionSoundSwitch = motionSoundSwitch;
    this.notificationSettingsButton = notificationSettingsButton;
    this.peopleBtn = peopleBtn;
    this.inflate = inflate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraMotionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraMotionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_motion_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraMotionSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.motion_detection_group;
      RadioGroup motionDetectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (motionDetectionGroup == null) {
        break missingId;
      }

      id = R.id.motion_notification_layout;
      LinearLayout motionNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionNotificationLayout == null) {
        break missingId;
      }

      id = R.id.motion_settings_button;
      DTVButton motionSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (motionSettingsButton == null) {
        break missingId;
      }

      id = R.id.motion_settings_layout;
      LinearLayout motionSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionSettingsLayout == null) {
        break missingId;
      }

      id = R.id.motion_sound_chooser;
      SoundChooserView motionSoundChooser = ViewBindings.findChildViewById(rootView, id);
      if (motionSoundChooser == null) {
        break missingId;
      }

      id = R.id.motion_sound_layout;
      LinearLayout motionSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionSoundLayout == null) {
        break missingId;
      }

      id = R.id.motion_sound_switch;
      View motionSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (motionSoundSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_motionSoundSwitch = SwitchViewBinding.bind(motionSoundSwitch);

      id = R.id.notification_settings_button;
      DTVButton notificationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsButton == null) {
        break missingId;
      }

      id = R.id.peopleBtn;
      DTVButton peopleBtn = ViewBindings.findChildViewById(rootView, id);
      if (peopleBtn == null) {
        break missingId;
      }

      id = R.id.inflate;
      View inflate = ViewBindings.findChildViewById(rootView, id);
      if (inflate == null) {
        break missingId;
      }

      return new FragmentCameraMotionSettingsBinding((LinearLayout) rootView, motionDetectionGroup, motionNotificationLayout, motionSettingsButton, motionSettingsLayout, motionSoundChooser, motionSoundLayout, binding_motionSoundSwitch, notificationSettingsButton, peopleBtn, inflate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

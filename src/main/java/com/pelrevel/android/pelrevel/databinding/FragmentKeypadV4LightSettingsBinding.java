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
import com.pelrevel.android.pelrevel.views.DTVSeekBar;

public final class FragmentKeypadV4LightSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVSeekBar buttonBrightnessSeekBar;

  @NonNull
  public final DTVSeekBar screenBrightnessSeekBar;

  @NonNull
  public final DTVSeekBar slashBrightnessSeekBar;

  @NonNull
  public final SwitchViewBinding wakeDisplaySwitch;

  public FragmentKeypadV4LightSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVSeekBar buttonBrightnessSeekBar, @NonNull DTVSeekBar screenBrightnessSeekBar, @NonNull DTVSeekBar slashBrightnessSeekBar, @NonNull SwitchViewBinding wakeDisplaySwitch) {
    this.rootView = rootView;
    this.buttonBrightnessSeekBar = buttonBrightnessSeekBar;
    this.screenBrightnessSeekBar = screenBrightnessSeekBar;
    this.slashBrightnessSeekBar = slashBrightnessSeekBar;
    this.wakeDisplaySwitch = wakeDisplaySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeypadV4LightSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadV4LightSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keypad_v4_light_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadV4LightSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_brightness_seek_bar;
      DTVSeekBar buttonBrightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.screen_brightness_seek_bar;
      DTVSeekBar screenBrightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (screenBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.slash_brightness_seek_bar;
      DTVSeekBar slashBrightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (slashBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.wake_display_switch;
      View wakeDisplaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (wakeDisplaySwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_wakeDisplaySwitch = SwitchViewBinding.bind(wakeDisplaySwitch);

      return new FragmentKeypadV4LightSettingsBinding((LinearLayout) rootView, buttonBrightnessSeekBar, screenBrightnessSeekBar, slashBrightnessSeekBar, binding_wakeDisplaySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

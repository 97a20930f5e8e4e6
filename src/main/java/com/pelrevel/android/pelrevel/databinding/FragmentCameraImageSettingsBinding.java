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
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentCameraImageSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVSeekBar brightnessSeekBar;

  @NonNull
  public final DTVSeekBar contrastSeekBar;

  @NonNull
  public final LinearLayout imageSizeLayout;

  @NonNull
  public final AppCompatSpinner imageSizeSpinner;

  @NonNull
  public final SwitchViewBinding invertSwitch;

  @NonNull
  public final SwitchViewBinding mirrorSwitch;

  @NonNull
  public final SwitchViewBinding timestampSwitch;

  @NonNull
  public final View inflate;

  public FragmentCameraImageSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVSeekBar brightnessSeekBar, @NonNull DTVSeekBar contrastSeekBar, @NonNull LinearLayout imageSizeLayout, @NonNull AppCompatSpinner imageSizeSpinner, @NonNull SwitchViewBinding invertSwitch, @NonNull SwitchViewBinding mirrorSwitch, @NonNull SwitchViewBinding timestampSwitch, @NonNull View inflate) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.imageSizeLayout = imageSizeLayout;
    this.imageSizeSpinner = imageSizeSpinner;
    this.invertSwitch = invertSwitch;
    this.mirrorSwitch = mirrorSwitch;
    this.timestampSwitch = timestampSwitch;
    this.inflate = inflate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraImageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraImageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_image_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraImageSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brightness_seek_bar;
      DTVSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.contrast_seek_bar;
      DTVSeekBar contrastSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (contrastSeekBar == null) {
        break missingId;
      }

      id = R.id.image_size_layout;
      LinearLayout imageSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageSizeLayout == null) {
        break missingId;
      }

      id = R.id.image_size_spinner;
      AppCompatSpinner imageSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageSizeSpinner == null) {
        break missingId;
      }

      id = R.id.invert_switch;
      View invertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (invertSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_invertSwitch = SwitchViewBinding.bind(invertSwitch);

      id = R.id.mirror_switch;
      View mirrorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_mirrorSwitch = SwitchViewBinding.bind(mirrorSwitch);

      id = R.id.timestamp_switch;
      View timestampSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timestampSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_timestampSwitch = SwitchViewBinding.bind(timestampSwitch);

      id = R.id.inflate;
      View inflate = ViewBindings.findChildViewById(rootView, id);
      if (inflate == null) {
        break missingId;
      }

      return new FragmentCameraImageSettingsBinding((LinearLayout) rootView, brightnessSeekBar, contrastSeekBar, imageSizeLayout, imageSizeSpinner, binding_invertSwitch, binding_mirrorSwitch, binding_timestampSwitch, inflate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentControllerDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding awayExitToneSwitch;

  @NonNull
  public final SwitchViewBinding backlightOnSwitch;

  @NonNull
  public final SwitchViewBinding chimeEnabledSwitch;

  @NonNull
  public final AppCompatImageView controllerIcon;

  @NonNull
  public final DTVEditTextChangedView controllerNameText;

  @NonNull
  public final SwitchViewBinding entryToneSwitch;

  @NonNull
  public final SwitchViewBinding panicEnabledSwitch;

  @NonNull
  public final SwitchViewBinding stayExitToneSwitch;

  public FragmentControllerDetailsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding awayExitToneSwitch, @NonNull SwitchViewBinding backlightOnSwitch, @NonNull SwitchViewBinding chimeEnabledSwitch, @NonNull AppCompatImageView controllerIcon, @NonNull DTVEditTextChangedView controllerNameText, @NonNull SwitchViewBinding entryToneSwitch, @NonNull SwitchViewBinding panicEnabledSwitch, @NonNull SwitchViewBinding stayExitToneSwitch) {
    this.rootView = rootView;
    this.awayExitToneSwitch = awayExitToneSwitch;
    this.backlightOnSwitch = backlightOnSwitch;
    this.chimeEnabledSwitch = chimeEnabledSwitch;
    this.controllerIcon = controllerIcon;
    this.controllerNameText = controllerNameText;
    this.entryToneSwitch = entryToneSwitch;
    this.panicEnabledSwitch = panicEnabledSwitch;
    this.stayExitToneSwitch = stayExitToneSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControllerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControllerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controller_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControllerDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.away_exit_tone_switch;
      View awayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (awayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_awayExitToneSwitch = SwitchViewBinding.bind(awayExitToneSwitch);

      id = R.id.backlight_on_switch;
      View backlightOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backlightOnSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_backlightOnSwitch = SwitchViewBinding.bind(backlightOnSwitch);

      id = R.id.chime_enabled_switch;
      View chimeEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeEnabledSwitch = SwitchViewBinding.bind(chimeEnabledSwitch);

      id = R.id.controller_icon;
      AppCompatImageView controllerIcon = ViewBindings.findChildViewById(rootView, id);
      if (controllerIcon == null) {
        break missingId;
      }

      id = R.id.controller_name_text;
      DTVEditTextChangedView controllerNameText = ViewBindings.findChildViewById(rootView, id);
      if (controllerNameText == null) {
        break missingId;
      }

      id = R.id.entry_tone_switch;
      View entryToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (entryToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_entryToneSwitch = SwitchViewBinding.bind(entryToneSwitch);

      id = R.id.panic_enabled_switch;
      View panicEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (panicEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_panicEnabledSwitch = SwitchViewBinding.bind(panicEnabledSwitch);

      id = R.id.stay_exit_tone_switch;
      View stayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_stayExitToneSwitch = SwitchViewBinding.bind(stayExitToneSwitch);

      return new FragmentControllerDetailsBinding((LinearLayout) rootView, binding_awayExitToneSwitch, binding_backlightOnSwitch, binding_chimeEnabledSwitch, controllerIcon, controllerNameText, binding_entryToneSwitch, binding_panicEnabledSwitch, binding_stayExitToneSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

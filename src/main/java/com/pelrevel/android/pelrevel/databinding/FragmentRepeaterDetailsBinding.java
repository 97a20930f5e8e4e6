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

public final class FragmentRepeaterDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchViewBinding awayExitToneSwitch;

  @NonNull
  public final SwitchViewBinding chimeEnabledSwitch;

  @NonNull
  public final SwitchViewBinding entryToneSwitch;

  @NonNull
  public final AppCompatImageView repeaterIcon;

  @NonNull
  public final DTVEditTextChangedView repeaterNameText;

  @NonNull
  public final SwitchViewBinding sirenSwitch;

  @NonNull
  public final SwitchViewBinding stayExitToneSwitch;

  public FragmentRepeaterDetailsBinding(@NonNull LinearLayout rootView, @NonNull SwitchViewBinding awayExitToneSwitch, @NonNull SwitchViewBinding chimeEnabledSwitch, @NonNull SwitchViewBinding entryToneSwitch, @NonNull AppCompatImageView repeaterIcon, @NonNull DTVEditTextChangedView repeaterNameText, @NonNull SwitchViewBinding sirenSwitch, @NonNull SwitchViewBinding stayExitToneSwitch) {
    this.rootView = rootView;
    this.awayExitToneSwitch = awayExitToneSwitch;
    this.chimeEnabledSwitch = chimeEnabledSwitch;
    this.entryToneSwitch = entryToneSwitch;
    this.repeaterIcon = repeaterIcon;
    this.repeaterNameText = repeaterNameText;
    this.sirenSwitch = sirenSwitch;
    this.stayExitToneSwitch = stayExitToneSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeaterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeaterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repeater_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeaterDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.away_exit_tone_switch;
      View awayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (awayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_awayExitToneSwitch = SwitchViewBinding.bind(awayExitToneSwitch);

      id = R.id.chime_enabled_switch;
      View chimeEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chimeEnabledSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_chimeEnabledSwitch = SwitchViewBinding.bind(chimeEnabledSwitch);

      id = R.id.entry_tone_switch;
      View entryToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (entryToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_entryToneSwitch = SwitchViewBinding.bind(entryToneSwitch);

      id = R.id.repeater_icon;
      AppCompatImageView repeaterIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeaterIcon == null) {
        break missingId;
      }

      id = R.id.repeater_name_text;
      DTVEditTextChangedView repeaterNameText = ViewBindings.findChildViewById(rootView, id);
      if (repeaterNameText == null) {
        break missingId;
      }

      id = R.id.siren_switch;
      View sirenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sirenSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_sirenSwitch = SwitchViewBinding.bind(sirenSwitch);

      id = R.id.stay_exit_tone_switch;
      View stayExitToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stayExitToneSwitch == null) {
        break missingId;
      }
      SwitchViewBinding binding_stayExitToneSwitch = SwitchViewBinding.bind(stayExitToneSwitch);

      return new FragmentRepeaterDetailsBinding((LinearLayout) rootView, binding_awayExitToneSwitch, binding_chimeEnabledSwitch, binding_entryToneSwitch, repeaterIcon, repeaterNameText, binding_sirenSwitch, binding_stayExitToneSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

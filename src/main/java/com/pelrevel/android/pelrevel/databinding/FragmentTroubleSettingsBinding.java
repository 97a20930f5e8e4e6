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

public final class FragmentTroubleSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView includedSettingDetailHeader;

  @NonNull
  public final LinearLayout noSoundsAfter;

  @NonNull
  public final View noSoundsGroup;

  @NonNull
  public final LinearLayout soundsAfter;

  public FragmentTroubleSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView includedSettingDetailHeader, @NonNull LinearLayout noSoundsAfter, @NonNull View noSoundsGroup, @NonNull LinearLayout soundsAfter) {
    this.rootView = rootView;
    this.includedSettingDetailHeader = includedSettingDetailHeader;
    this.noSoundsAfter = noSoundsAfter;
    this.noSoundsGroup = noSoundsGroup;
    this.soundsAfter = soundsAfter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trouble_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_setting_detail_header;
      DTVTextView includedSettingDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedSettingDetailHeader == null) {
        break missingId;
      }

      id = R.id.no_sounds_after;
      LinearLayout noSoundsAfter = ViewBindings.findChildViewById(rootView, id);
      if (noSoundsAfter == null) {
        break missingId;
      }

      id = R.id.no_sounds_group;
      View noSoundsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noSoundsGroup == null) {
        break missingId;
      }

      id = R.id.sounds_after;
      LinearLayout soundsAfter = ViewBindings.findChildViewById(rootView, id);
      if (soundsAfter == null) {
        break missingId;
      }

      return new FragmentTroubleSettingsBinding((LinearLayout) rootView, includedSettingDetailHeader, noSoundsAfter, noSoundsGroup, soundsAfter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

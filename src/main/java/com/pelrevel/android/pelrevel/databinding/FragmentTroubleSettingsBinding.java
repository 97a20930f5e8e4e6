package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentTroubleSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingDetailHeaderBinding includedSettingDetailHeader;

  @NonNull
  public final LinearLayout noSoundsAfter;

  @NonNull
  public final SettingGroupHeaderBinding noSoundsGroup;

  @NonNull
  public final LinearLayout soundsAfter;

  public FragmentTroubleSettingsBinding(@NonNull LinearLayout rootView, @NonNull SettingDetailHeaderBinding includedSettingDetailHeader, @NonNull LinearLayout noSoundsAfter, @NonNull SettingGroupHeaderBinding noSoundsGroup, @NonNull LinearLayout soundsAfter) {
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.included_setting_detail_header;
      View includedSettingDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedSettingDetailHeader == null) {
        break missingId;
      }
      SettingDetailHeaderBinding binding_includedSettingDetailHeader = SettingDetailHeaderBinding.bind(includedSettingDetailHeader);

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
      SettingGroupHeaderBinding binding_noSoundsGroup = SettingGroupHeaderBinding.bind(noSoundsGroup);

      id = R.id.sounds_after;
      LinearLayout soundsAfter = ViewBindings.findChildViewById(rootView, id);
      if (soundsAfter == null) {
        break missingId;
      }

      return new FragmentTroubleSettingsBinding((LinearLayout) rootView, binding_includedSettingDetailHeader, noSoundsAfter, binding_noSoundsGroup, soundsAfter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

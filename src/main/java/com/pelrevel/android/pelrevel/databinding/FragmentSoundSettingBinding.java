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

public final class FragmentSoundSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final DTVTextView soundLabel;

  @NonNull
  public final DTVTextView soundName;

  public FragmentSoundSettingBinding(@NonNull LinearLayout rootView, @Nullable DTVTextView soundLabel, @NonNull DTVTextView soundName) {
    this.rootView = rootView;
    this.soundLabel = soundLabel;
    this.soundName = soundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sound_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DTVTextView soundLabel = ViewBindings.findChildViewById(rootView, R.id.sound_label);

      id = R.id.sound_name;
      DTVTextView soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      return new FragmentSoundSettingBinding((LinearLayout) rootView, soundLabel, soundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

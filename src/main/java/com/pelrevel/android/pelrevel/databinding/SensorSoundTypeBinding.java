package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class SensorSoundTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner convenienceSoundType;

  @NonNull
  public final DTVTextView soundTypeBody;

  public SensorSoundTypeBinding(@NonNull LinearLayout rootView, @NonNull Spinner convenienceSoundType, @NonNull DTVTextView soundTypeBody) {
    this.rootView = rootView;
    this.convenienceSoundType = convenienceSoundType;
    this.soundTypeBody = soundTypeBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorSoundTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorSoundTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sensor_sound_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorSoundTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.convenience_sound_type;
      Spinner convenienceSoundType = ViewBindings.findChildViewById(rootView, id);
      if (convenienceSoundType == null) {
        break missingId;
      }

      id = R.id.sound_type_body;
      DTVTextView soundTypeBody = ViewBindings.findChildViewById(rootView, id);
      if (soundTypeBody == null) {
        break missingId;
      }

      return new SensorSoundTypeBinding((LinearLayout) rootView, convenienceSoundType, soundTypeBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

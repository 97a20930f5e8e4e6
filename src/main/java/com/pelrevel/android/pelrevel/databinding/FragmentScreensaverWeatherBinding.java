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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentScreensaverWeatherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView conditionIcon;

  @NonNull
  public final DTVTextView conditionText;

  @NonNull
  public final DTVTextView scale;

  @NonNull
  public final DTVTextView temp;

  public FragmentScreensaverWeatherBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView conditionIcon, @NonNull DTVTextView conditionText, @NonNull DTVTextView scale, @NonNull DTVTextView temp) {
    this.rootView = rootView;
    this.conditionIcon = conditionIcon;
    this.conditionText = conditionText;
    this.scale = scale;
    this.temp = temp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreensaverWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreensaverWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_screensaver_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreensaverWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.condition_icon;
      AppCompatImageView conditionIcon = ViewBindings.findChildViewById(rootView, id);
      if (conditionIcon == null) {
        break missingId;
      }

      id = R.id.condition_text;
      DTVTextView conditionText = ViewBindings.findChildViewById(rootView, id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.scale;
      DTVTextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.temp;
      DTVTextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      return new FragmentScreensaverWeatherBinding((LinearLayout) rootView, conditionIcon, conditionText, scale, temp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class StatusBarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView batteryIcon;

  @NonNull
  public final DTVTextView currentTime;

  @NonNull
  public final DTVTextView timeLabel;

  @NonNull
  public final AppCompatImageView wifiIcon;

  public StatusBarViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView batteryIcon, @NonNull DTVTextView currentTime, @NonNull DTVTextView timeLabel, @NonNull AppCompatImageView wifiIcon) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.currentTime = currentTime;
    this.timeLabel = timeLabel;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.battery_icon;
      AppCompatImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.current_time;
      DTVTextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.time_label;
      DTVTextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      AppCompatImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new StatusBarViewBinding((LinearLayout) rootView, batteryIcon, currentTime, timeLabel, wifiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;

public final class ListItemSensorIssuesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView sensorNameText;

  @NonNull
  public final ImageView sensorIcon;

  @NonNull
  public final DTVTextView sensorProblemText;

  public ListItemSensorIssuesBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView sensorNameText, @NonNull ImageView sensorIcon, @NonNull DTVTextView sensorProblemText) {
    this.rootView = rootView;
    this.sensorNameText = sensorNameText;
    this.sensorIcon = sensorIcon;
    this.sensorProblemText = sensorProblemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSensorIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSensorIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_sensor_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSensorIssuesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sensor_name_text;
      DTVTextView sensorNameText = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameText == null) {
        break missingId;
      }

      id = R.id.sensor_icon;
      ImageView sensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensorIcon == null) {
        break missingId;
      }

      id = R.id.sensor_problem_text;
      DTVTextView sensorProblemText = ViewBindings.findChildViewById(rootView, id);
      if (sensorProblemText == null) {
        break missingId;
      }

      return new ListItemSensorIssuesBinding((LinearLayout) rootView, sensorNameText, sensorIcon, sensorProblemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

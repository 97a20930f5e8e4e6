package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;

public final class ActivityAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVButton alertSaveButton;

  @NonNull
  public final DTVButton alertCancelButton;

  private ActivityAlertBinding(@NonNull LinearLayout rootView, @NonNull DTVButton alertSaveButton, @NonNull DTVButton alertCancelButton) {
    this.rootView = rootView;
    this.alertSaveButton = alertSaveButton;
    this.alertCancelButton = alertCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_save_button;
      DTVButton alertSaveButton = ViewBindings.findChildViewById(rootView, R.id.alert_save_button);
      if (alertSaveButton == null) {
        break missingId;
      }
      id = R.id.alert_cancel_button;
      DTVButton alertCancelButton = ViewBindings.findChildViewById(rootView, R.id.alert_cancel_button);
      if (alertCancelButton == null) {
        break missingId;
      }
      return new ActivityAlertBinding((LinearLayout) rootView, alertSaveButton, alertCancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

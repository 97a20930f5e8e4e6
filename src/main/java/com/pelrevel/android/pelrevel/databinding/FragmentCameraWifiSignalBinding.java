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
import com.pelrevel.android.pelrevel.views.DotProgressBar;
import android.widget.ProgressBar;

public final class FragmentCameraWifiSignalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cameraTypeImageView;

  @NonNull
  public final DTVTextView decibelTextView;

  @NonNull
  public final DotProgressBar dotProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DTVTextView progressMessageTextView;

  @NonNull
  public final AppCompatImageView signalImageView;

  @NonNull
  public final LinearLayout signalStrengthLayout;

  @NonNull
  public final DTVTextView userFriendlyMsgTextView;

  @NonNull
  public final LinearLayout helpPopup;

  public FragmentCameraWifiSignalBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView cameraTypeImageView, @NonNull DTVTextView decibelTextView, @NonNull DotProgressBar dotProgressBar, @NonNull ProgressBar progressBar, @NonNull DTVTextView progressMessageTextView, @NonNull AppCompatImageView signalImageView, @NonNull LinearLayout signalStrengthLayout, @NonNull DTVTextView userFriendlyMsgTextView, @NonNull LinearLayout helpPopup) {
    this.rootView = rootView;
    this.cameraTypeImageView = cameraTypeImageView;
    this.decibelTextView = decibelTextView;
    this.dotProgressBar = dotProgressBar;
    this.progressBar = progressBar;
    this.progressMessageTextView = progressMessageTextView;
    this.signalImageView = signalImageView;
    this.signalStrengthLayout = signalStrengthLayout;
    this.userFriendlyMsgTextView = userFriendlyMsgTextView;
    this.helpPopup = helpPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraWifiSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraWifiSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_wifi_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraWifiSignalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_type_image_view;
      AppCompatImageView cameraTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTypeImageView == null) {
        break missingId;
      }

      id = R.id.decibel_text_view;
      DTVTextView decibelTextView = ViewBindings.findChildViewById(rootView, id);
      if (decibelTextView == null) {
        break missingId;
      }

      id = R.id.dot_progress_bar;
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressMessageTextView;
      DTVTextView progressMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressMessageTextView == null) {
        break missingId;
      }

      id = R.id.signal_image_view;
      AppCompatImageView signalImageView = ViewBindings.findChildViewById(rootView, id);
      if (signalImageView == null) {
        break missingId;
      }

      id = R.id.signalStrengthLayout;
      LinearLayout signalStrengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthLayout == null) {
        break missingId;
      }

      id = R.id.user_friendly_msg_text_view;
      DTVTextView userFriendlyMsgTextView = ViewBindings.findChildViewById(rootView, id);
      if (userFriendlyMsgTextView == null) {
        break missingId;
      }

      id = R.id.help_popup;
      LinearLayout helpPopup = ViewBindings.findChildViewById(rootView, id);
      if (helpPopup == null) {
        break missingId;
      }

      return new FragmentCameraWifiSignalBinding((LinearLayout) rootView, cameraTypeImageView, decibelTextView, dotProgressBar, progressBar, progressMessageTextView, signalImageView, signalStrengthLayout, userFriendlyMsgTextView, helpPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

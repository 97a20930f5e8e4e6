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
import com.pelrevel.android.pelrevel.views.DTVButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import com.pelrevel.android.pelrevel.dashboard.WarningTriangleCountView;

public final class ViewArmControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView alarmDescriptionTextView;

  @NonNull
  public final DTVTextView alarmReasonTextView;

  @NonNull
  public final DTVButton armBtn;

  @NonNull
  public final DTVTextView armStatusTextView;

  @NonNull
  public final LinearLayout cameraOnlyLayout;

  @NonNull
  public final DTVTextView cameraOnlyLocationTextView;

  @NonNull
  public final DTVTextView cameraOnlyTemperatureTextView;

  @NonNull
  public final AppCompatImageView cameraOnlyWeatherIcon;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final AppCompatImageView disarmBtn;

  @NonNull
  public final DTVTextView exitDelayCountdownTextview;

  @NonNull
  public final DTVButton notMonitoredBtn;

  @NonNull
  public final View offlineImg;

  @Nullable
  public final DTVButton panicBtn;

  @NonNull
  public final AppCompatSpinner progressSpinner;

  @NonNull
  public final LinearLayout warningTriangleContainer;

  @NonNull
  public final WarningTriangleCountView warningTriangleCountView;

  @NonNull
  public final DTVTextView yourSystemIsTextview;

  public ViewArmControlBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView alarmDescriptionTextView, @NonNull DTVTextView alarmReasonTextView, @NonNull DTVButton armBtn, @NonNull DTVTextView armStatusTextView, @NonNull LinearLayout cameraOnlyLayout, @NonNull DTVTextView cameraOnlyLocationTextView, @NonNull DTVTextView cameraOnlyTemperatureTextView, @NonNull AppCompatImageView cameraOnlyWeatherIcon, @NonNull DTVButton cancelButton, @NonNull AppCompatImageView disarmBtn, @NonNull DTVTextView exitDelayCountdownTextview, @NonNull DTVButton notMonitoredBtn, @NonNull View offlineImg, @Nullable DTVButton panicBtn, @NonNull AppCompatSpinner progressSpinner, @NonNull LinearLayout warningTriangleContainer, @NonNull WarningTriangleCountView warningTriangleCountView, @NonNull DTVTextView yourSystemIsTextview) {
    this.rootView = rootView;
    this.alarmDescriptionTextView = alarmDescriptionTextView;
    this.alarmReasonTextView = alarmReasonTextView;
    this.armBtn = armBtn;
    this.armStatusTextView = armStatusTextView;
    this.cameraOnlyLayout = cameraOnlyLayout;
    this.cameraOnlyLocationTextView = cameraOnlyLocationTextView;
    this.cameraOnlyTemperatureTextView = cameraOnlyTemperatureTextView;
    this.cameraOnlyWeatherIcon = cameraOnlyWeatherIcon;
    this.cancelButton = cancelButton;
    this.disarmBtn = disarmBtn;
    this.exitDelayCountdownTextview = exitDelayCountdownTextview;
    this.notMonitoredBtn = notMonitoredBtn;
    this.offlineImg = offlineImg;
    this.panicBtn = panicBtn;
    this.progressSpinner = progressSpinner;
    this.warningTriangleContainer = warningTriangleContainer;
    this.warningTriangleCountView = warningTriangleCountView;
    this.yourSystemIsTextview = yourSystemIsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArmControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArmControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_arm_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArmControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_description_text_view;
      DTVTextView alarmDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.alarm_reason_text_view;
      DTVTextView alarmReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmReasonTextView == null) {
        break missingId;
      }

      id = R.id.arm_btn;
      DTVButton armBtn = ViewBindings.findChildViewById(rootView, id);
      if (armBtn == null) {
        break missingId;
      }

      id = R.id.arm_status_text_view;
      DTVTextView armStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (armStatusTextView == null) {
        break missingId;
      }

      id = R.id.camera_only_layout;
      LinearLayout cameraOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlyLayout == null) {
        break missingId;
      }

      id = R.id.camera_only_location_text_view;
      DTVTextView cameraOnlyLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlyLocationTextView == null) {
        break missingId;
      }

      id = R.id.camera_only_temperature_text_view;
      DTVTextView cameraOnlyTemperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlyTemperatureTextView == null) {
        break missingId;
      }

      id = R.id.camera_only_weather_icon;
      AppCompatImageView cameraOnlyWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlyWeatherIcon == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.disarm_btn;
      AppCompatImageView disarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (disarmBtn == null) {
        break missingId;
      }

      id = R.id.exit_delay_countdown_textview;
      DTVTextView exitDelayCountdownTextview = ViewBindings.findChildViewById(rootView, id);
      if (exitDelayCountdownTextview == null) {
        break missingId;
      }

      id = R.id.not_monitored_btn;
      DTVButton notMonitoredBtn = ViewBindings.findChildViewById(rootView, id);
      if (notMonitoredBtn == null) {
        break missingId;
      }

      id = R.id.offline_img;
      View offlineImg = ViewBindings.findChildViewById(rootView, id);
      if (offlineImg == null) {
        break missingId;
      }

      DTVButton panicBtn = ViewBindings.findChildViewById(rootView, R.id.panic_btn);

      id = R.id.progress_spinner;
      AppCompatSpinner progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.warning_triangle_container;
      LinearLayout warningTriangleContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningTriangleContainer == null) {
        break missingId;
      }

      id = R.id.warning_triangle_count_view;
      WarningTriangleCountView warningTriangleCountView = ViewBindings.findChildViewById(rootView, id);
      if (warningTriangleCountView == null) {
        break missingId;
      }

      id = R.id.your_system_is_textview;
      DTVTextView yourSystemIsTextview = ViewBindings.findChildViewById(rootView, id);
      if (yourSystemIsTextview == null) {
        break missingId;
      }

      return new ViewArmControlBinding((LinearLayout) rootView, alarmDescriptionTextView, alarmReasonTextView, armBtn, armStatusTextView, cameraOnlyLayout, cameraOnlyLocationTextView, cameraOnlyTemperatureTextView, cameraOnlyWeatherIcon, cancelButton, disarmBtn, exitDelayCountdownTextview, notMonitoredBtn, offlineImg, panicBtn, progressSpinner, warningTriangleContainer, warningTriangleCountView, yourSystemIsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;

public final class FragmentMotionAlertTimeFrameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox checkBox;

  @NonNull
  public final DTVCheckBox checkBoxArmStateAlways;

  @NonNull
  public final DTVCheckBox checkBoxArmedAway;

  @NonNull
  public final DTVCheckBox checkBoxArmedInstant;

  @NonNull
  public final DTVCheckBox checkBoxArmedStay;

  @NonNull
  public final DTVCheckBox checkBoxDisarmed;

  @NonNull
  public final DTVTextView editNotificationTextView;

  @NonNull
  public final View friday;

  @NonNull
  public final View monday;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final View saturday;

  @NonNull
  public final View sunday;

  @NonNull
  public final View thursday;

  @NonNull
  public final View tuesday;

  @NonNull
  public final View wednesday;

  public FragmentMotionAlertTimeFrameBinding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox checkBox, @NonNull DTVCheckBox checkBoxArmStateAlways, @NonNull DTVCheckBox checkBoxArmedAway, @NonNull DTVCheckBox checkBoxArmedInstant, @NonNull DTVCheckBox checkBoxArmedStay, @NonNull DTVCheckBox checkBoxDisarmed, @NonNull DTVTextView editNotificationTextView, @NonNull View friday, @NonNull View monday, @NonNull SBNavigationBar navigationBar, @NonNull View saturday, @NonNull View sunday, @NonNull View thursday, @NonNull View tuesday, @NonNull View wednesday) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxArmStateAlways = checkBoxArmStateAlways;
    this.checkBoxArmedAway = checkBoxArmedAway;
    this.checkBoxArmedInstant = checkBoxArmedInstant;
    this.checkBoxArmedStay = checkBoxArmedStay;
    this.checkBoxDisarmed = checkBoxDisarmed;
    this.editNotificationTextView = editNotificationTextView;
    this.friday = friday;
    this.monday = monday;
    this.navigationBar = navigationBar;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMotionAlertTimeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMotionAlertTimeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_motion_alert_time_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMotionAlertTimeFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      DTVCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_arm_state_always;
      DTVCheckBox checkBoxArmStateAlways = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmStateAlways == null) {
        break missingId;
      }

      id = R.id.check_box_armed_away;
      DTVCheckBox checkBoxArmedAway = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedAway == null) {
        break missingId;
      }

      id = R.id.check_box_armed_instant;
      DTVCheckBox checkBoxArmedInstant = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedInstant == null) {
        break missingId;
      }

      id = R.id.check_box_armed_stay;
      DTVCheckBox checkBoxArmedStay = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedStay == null) {
        break missingId;
      }

      id = R.id.check_box_disarmed;
      DTVCheckBox checkBoxDisarmed = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDisarmed == null) {
        break missingId;
      }

      id = R.id.edit_notification_text_view;
      DTVTextView editNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (editNotificationTextView == null) {
        break missingId;
      }

      id = R.id.friday;
      View friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      View monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.saturday;
      View saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      View sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      View thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      View tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      View wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      return new FragmentMotionAlertTimeFrameBinding((LinearLayout) rootView, checkBox, checkBoxArmStateAlways, checkBoxArmedAway, checkBoxArmedInstant, checkBoxArmedStay, checkBoxDisarmed, editNotificationTextView, friday, monday, navigationBar, saturday, sunday, thursday, tuesday, wednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

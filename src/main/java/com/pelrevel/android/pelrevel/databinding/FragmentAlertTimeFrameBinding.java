package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;

public final class FragmentAlertTimeFrameBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SwitchCompat allDaySwitch;

  @NonNull
  public final ViewCheckboxBinding fridayBox;

  @NonNull
  public final ViewCheckboxBinding mondayBox;

  @NonNull
  public final ViewCheckboxBinding saturdayBox;

  @NonNull
  public final ViewCheckboxBinding sundayBox;

  @NonNull
  public final ViewCheckboxBinding thursdayBox;

  @NonNull
  public final ViewCheckboxBinding tuesdayBox;

  @NonNull
  public final ViewCheckboxBinding wednesdayBox;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout dayOfWeekLayout;

  @NonNull
  public final RadioGroup deliveryMethodRadioBtnGroup;

  @NonNull
  public final DTVButton endTimeAllDayBtn;

  @NonNull
  public final DTVButton startTimeAllDayBtn;

  public FragmentAlertTimeFrameBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat allDaySwitch, @NonNull ViewCheckboxBinding fridayBox, @NonNull ViewCheckboxBinding mondayBox, @NonNull ViewCheckboxBinding saturdayBox, @NonNull ViewCheckboxBinding sundayBox, @NonNull ViewCheckboxBinding thursdayBox, @NonNull ViewCheckboxBinding tuesdayBox, @NonNull ViewCheckboxBinding wednesdayBox, @NonNull LinearLayout containerLayout, @NonNull LinearLayout dayOfWeekLayout, @NonNull RadioGroup deliveryMethodRadioBtnGroup, @NonNull DTVButton endTimeAllDayBtn, @NonNull DTVButton startTimeAllDayBtn) {
    this.rootView = rootView;
    this.allDaySwitch = allDaySwitch;
    this.fridayBox = fridayBox;
    this.mondayBox = mondayBox;
    this.saturdayBox = saturdayBox;
    this.sundayBox = sundayBox;
    this.thursdayBox = thursdayBox;
    this.tuesdayBox = tuesdayBox;
    this.wednesdayBox = wednesdayBox;
    this.containerLayout = containerLayout;
    this.dayOfWeekLayout = dayOfWeekLayout;
    this.deliveryMethodRadioBtnGroup = deliveryMethodRadioBtnGroup;
    this.endTimeAllDayBtn = endTimeAllDayBtn;
    this.startTimeAllDayBtn = startTimeAllDayBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertTimeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertTimeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_time_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertTimeFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.allDaySwitch;
      SwitchCompat allDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (allDaySwitch == null) {
        break missingId;
      }

      id = R.id.checkBoxLayoutFriday;
      View fridayBox = ViewBindings.findChildViewById(rootView, id);
      if (fridayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_fridayBox = ViewCheckboxBinding.bind(fridayBox);

      id = R.id.checkBoxLayoutMonday;
      View mondayBox = ViewBindings.findChildViewById(rootView, id);
      if (mondayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_mondayBox = ViewCheckboxBinding.bind(mondayBox);

      id = R.id.checkBoxLayoutSaturday;
      View saturdayBox = ViewBindings.findChildViewById(rootView, id);
      if (saturdayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_saturdayBox = ViewCheckboxBinding.bind(saturdayBox);

      id = R.id.checkBoxLayoutSunday;
      View sundayBox = ViewBindings.findChildViewById(rootView, id);
      if (sundayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_sundayBox = ViewCheckboxBinding.bind(sundayBox);

      id = R.id.checkBoxLayoutThursday;
      View thursdayBox = ViewBindings.findChildViewById(rootView, id);
      if (thursdayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_thursdayBox = ViewCheckboxBinding.bind(thursdayBox);

      id = R.id.checkBoxLayoutTuesday;
      View tuesdayBox = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_tuesdayBox = ViewCheckboxBinding.bind(tuesdayBox);

      id = R.id.checkBoxLayoutWednesday;
      View wednesdayBox = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayBox == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_wednesdayBox = ViewCheckboxBinding.bind(wednesdayBox);

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.dayOfWeekLayout;
      LinearLayout dayOfWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekLayout == null) {
        break missingId;
      }

      id = R.id.deliveryMethodRadioBtnGroup;
      RadioGroup deliveryMethodRadioBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodRadioBtnGroup == null) {
        break missingId;
      }

      id = R.id.endTimeAllDayBtn;
      DTVButton endTimeAllDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (endTimeAllDayBtn == null) {
        break missingId;
      }

      id = R.id.startTimeAllDayBtn;
      DTVButton startTimeAllDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTimeAllDayBtn == null) {
        break missingId;
      }

      return new FragmentAlertTimeFrameBinding((ScrollView) rootView, allDaySwitch, binding_fridayBox, binding_mondayBox, binding_saturdayBox, binding_sundayBox, binding_thursdayBox, binding_tuesdayBox, binding_wednesdayBox, containerLayout, dayOfWeekLayout, deliveryMethodRadioBtnGroup, endTimeAllDayBtn, startTimeAllDayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

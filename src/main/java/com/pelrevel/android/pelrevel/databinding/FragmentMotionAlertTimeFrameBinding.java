package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVRadioButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.android.pelrevel.views.SBWrappedListView;
import com.pelrevel.phone.R;

public final class FragmentMotionAlertTimeFrameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout allDayLayout;

  @NonNull
  public final SwitchCompat allDaySwitch;

  @NonNull
  public final LinearLayout allDayTimeBtnLayout;

  @NonNull
  public final DTVRadioButton alwaysBtn;

  @NonNull
  public final LinearLayout alwaysRecordMediaLayout;

  @NonNull
  public final SwitchCompat alwaysRecordMediaSwitch;

  @NonNull
  public final LinearLayout armSelectionLayout;

  @NonNull
  public final ViewCheckboxBinding checkBoxArmStateAlways;

  @NonNull
  public final ViewCheckboxBinding checkBoxArmedAway;

  @NonNull
  public final ViewCheckboxBinding checkBoxArmedInstant;

  @NonNull
  public final ViewCheckboxBinding checkBoxArmedStay;

  @NonNull
  public final ViewCheckboxBinding checkBoxDisarmed;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutFriday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutMonday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutSaturday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutSunday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutThursday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutTuesday;

  @NonNull
  public final ViewCheckboxBinding checkBoxLayoutWednesday;

  @NonNull
  public final DTVRadioButton customBtn;

  @NonNull
  public final LinearLayout dayOfWeekLayout;

  @NonNull
  public final RadioGroup deliveryMethodRadioBtnGroup;

  @NonNull
  public final DTVTextView editNotificationTextView;

  @NonNull
  public final DTVButton endTimeAllDayBtn;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final SBWrappedListView notifyListView;

  @NonNull
  public final DTVButton startTimeAllDayBtn;

  @NonNull
  public final LinearLayout timeFrameContainerLayout;

  public FragmentMotionAlertTimeFrameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allDayLayout, @NonNull SwitchCompat allDaySwitch, @NonNull LinearLayout allDayTimeBtnLayout, @NonNull DTVRadioButton alwaysBtn, @NonNull LinearLayout alwaysRecordMediaLayout, @NonNull SwitchCompat alwaysRecordMediaSwitch, @NonNull LinearLayout armSelectionLayout, @NonNull ViewCheckboxBinding checkBoxArmStateAlways, @NonNull ViewCheckboxBinding checkBoxArmedAway, @NonNull ViewCheckboxBinding checkBoxArmedInstant, @NonNull ViewCheckboxBinding checkBoxArmedStay, @NonNull ViewCheckboxBinding checkBoxDisarmed, @NonNull ViewCheckboxBinding checkBoxLayoutFriday, @NonNull ViewCheckboxBinding checkBoxLayoutMonday, @NonNull ViewCheckboxBinding checkBoxLayoutSaturday, @NonNull ViewCheckboxBinding checkBoxLayoutSunday, @NonNull ViewCheckboxBinding checkBoxLayoutThursday, @NonNull ViewCheckboxBinding checkBoxLayoutTuesday, @NonNull ViewCheckboxBinding checkBoxLayoutWednesday, @NonNull DTVRadioButton customBtn, @NonNull LinearLayout dayOfWeekLayout, @NonNull RadioGroup deliveryMethodRadioBtnGroup, @NonNull DTVTextView editNotificationTextView, @NonNull DTVButton endTimeAllDayBtn, @NonNull LinearLayout mainLayout, @NonNull SBNavigationBar navigationBar, @NonNull SBWrappedListView notifyListView, @NonNull DTVButton startTimeAllDayBtn, @NonNull LinearLayout timeFrameContainerLayout) {
    this.rootView = rootView;
    this.allDayLayout = allDayLayout;
    this.allDaySwitch = allDaySwitch;
    this.allDayTimeBtnLayout = allDayTimeBtnLayout;
    this.alwaysBtn = alwaysBtn;
    this.alwaysRecordMediaLayout = alwaysRecordMediaLayout;
    this.alwaysRecordMediaSwitch = alwaysRecordMediaSwitch;
    this.armSelectionLayout = armSelectionLayout;
    this.checkBoxArmStateAlways = checkBoxArmStateAlways;
    this.checkBoxArmedAway = checkBoxArmedAway;
    this.checkBoxArmedInstant = checkBoxArmedInstant;
    this.checkBoxArmedStay = checkBoxArmedStay;
    this.checkBoxDisarmed = checkBoxDisarmed;
    this.checkBoxLayoutFriday = checkBoxLayoutFriday;
    this.checkBoxLayoutMonday = checkBoxLayoutMonday;
    this.checkBoxLayoutSaturday = checkBoxLayoutSaturday;
    this.checkBoxLayoutSunday = checkBoxLayoutSunday;
    this.checkBoxLayoutThursday = checkBoxLayoutThursday;
    this.checkBoxLayoutTuesday = checkBoxLayoutTuesday;
    this.checkBoxLayoutWednesday = checkBoxLayoutWednesday;
    this.customBtn = customBtn;
    this.dayOfWeekLayout = dayOfWeekLayout;
    this.deliveryMethodRadioBtnGroup = deliveryMethodRadioBtnGroup;
    this.editNotificationTextView = editNotificationTextView;
    this.endTimeAllDayBtn = endTimeAllDayBtn;
    this.mainLayout = mainLayout;
    this.navigationBar = navigationBar;
    this.notifyListView = notifyListView;
    this.startTimeAllDayBtn = startTimeAllDayBtn;
    this.timeFrameContainerLayout = timeFrameContainerLayout;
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.allDayLayout;
      LinearLayout allDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayLayout == null) {
        break missingId;
      }

      id = R.id.allDaySwitch;
      SwitchCompat allDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (allDaySwitch == null) {
        break missingId;
      }

      id = R.id.allDayTimeBtnLayout;
      LinearLayout allDayTimeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayTimeBtnLayout == null) {
        break missingId;
      }

      id = R.id.alwaysBtn;
      DTVRadioButton alwaysBtn = ViewBindings.findChildViewById(rootView, id);
      if (alwaysBtn == null) {
        break missingId;
      }

      id = R.id.alwaysRecordMediaLayout;
      LinearLayout alwaysRecordMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (alwaysRecordMediaLayout == null) {
        break missingId;
      }

      id = R.id.alwaysRecordMediaSwitch;
      SwitchCompat alwaysRecordMediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alwaysRecordMediaSwitch == null) {
        break missingId;
      }

      id = R.id.armSelectionLayout;
      LinearLayout armSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (armSelectionLayout == null) {
        break missingId;
      }

      id = R.id.checkBoxArmStateAlways;
      View checkBoxArmStateAlways = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmStateAlways == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxArmStateAlways = ViewCheckboxBinding.bind(checkBoxArmStateAlways);

      id = R.id.checkBoxArmedAway;
      View checkBoxArmedAway = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedAway == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxArmedAway = ViewCheckboxBinding.bind(checkBoxArmedAway);

      id = R.id.checkBoxArmedInstant;
      View checkBoxArmedInstant = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedInstant == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxArmedInstant = ViewCheckboxBinding.bind(checkBoxArmedInstant);

      id = R.id.checkBoxArmedStay;
      View checkBoxArmedStay = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArmedStay == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxArmedStay = ViewCheckboxBinding.bind(checkBoxArmedStay);

      id = R.id.checkBoxDisarmed;
      View checkBoxDisarmed = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDisarmed == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxDisarmed = ViewCheckboxBinding.bind(checkBoxDisarmed);

      id = R.id.checkBoxLayoutFriday;
      View checkBoxLayoutFriday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutFriday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutFriday = ViewCheckboxBinding.bind(checkBoxLayoutFriday);

      id = R.id.checkBoxLayoutMonday;
      View checkBoxLayoutMonday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutMonday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutMonday = ViewCheckboxBinding.bind(checkBoxLayoutMonday);

      id = R.id.checkBoxLayoutSaturday;
      View checkBoxLayoutSaturday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutSaturday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutSaturday = ViewCheckboxBinding.bind(checkBoxLayoutSaturday);

      id = R.id.checkBoxLayoutSunday;
      View checkBoxLayoutSunday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutSunday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutSunday = ViewCheckboxBinding.bind(checkBoxLayoutSunday);

      id = R.id.checkBoxLayoutThursday;
      View checkBoxLayoutThursday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutThursday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutThursday = ViewCheckboxBinding.bind(checkBoxLayoutThursday);

      id = R.id.checkBoxLayoutTuesday;
      View checkBoxLayoutTuesday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutTuesday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutTuesday = ViewCheckboxBinding.bind(checkBoxLayoutTuesday);

      id = R.id.checkBoxLayoutWednesday;
      View checkBoxLayoutWednesday = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayoutWednesday == null) {
        break missingId;
      }
      ViewCheckboxBinding binding_checkBoxLayoutWednesday = ViewCheckboxBinding.bind(checkBoxLayoutWednesday);

      id = R.id.customBtn;
      DTVRadioButton customBtn = ViewBindings.findChildViewById(rootView, id);
      if (customBtn == null) {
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

      id = R.id.editNotificationTextView;
      DTVTextView editNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (editNotificationTextView == null) {
        break missingId;
      }

      id = R.id.endTimeAllDayBtn;
      DTVButton endTimeAllDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (endTimeAllDayBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notifyListView;
      SBWrappedListView notifyListView = ViewBindings.findChildViewById(rootView, id);
      if (notifyListView == null) {
        break missingId;
      }

      id = R.id.startTimeAllDayBtn;
      DTVButton startTimeAllDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTimeAllDayBtn == null) {
        break missingId;
      }

      id = R.id.timeFrameContainerLayout;
      LinearLayout timeFrameContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameContainerLayout == null) {
        break missingId;
      }

      return new FragmentMotionAlertTimeFrameBinding((LinearLayout) rootView, allDayLayout, allDaySwitch, allDayTimeBtnLayout, alwaysBtn, alwaysRecordMediaLayout, alwaysRecordMediaSwitch, armSelectionLayout, binding_checkBoxArmStateAlways, binding_checkBoxArmedAway, binding_checkBoxArmedInstant, binding_checkBoxArmedStay, binding_checkBoxDisarmed, binding_checkBoxLayoutFriday, binding_checkBoxLayoutMonday, binding_checkBoxLayoutSaturday, binding_checkBoxLayoutSunday, binding_checkBoxLayoutThursday, binding_checkBoxLayoutTuesday, binding_checkBoxLayoutWednesday, customBtn, dayOfWeekLayout, deliveryMethodRadioBtnGroup, editNotificationTextView, endTimeAllDayBtn, mainLayout, navigationBar, notifyListView, startTimeAllDayBtn, timeFrameContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

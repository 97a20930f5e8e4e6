/*
 * Binds the views of AlertTimeFrameFragment's layout to its fields, and clears those fields again.
 * inject looks up each view by its id through a Butterknife finder and casts it to the field's
 * type, so a layout view of a different class fails at the cast. reset nulls the same thirteen
 * fields that inject sets, so any field added to one method must also be added to the other.
 */
package com.pelrevel.phone.fragments.Alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AlertTimeFrameFragment$$ViewInjector {
  /**
   * source is the object the finder searches; the fragment passes its inflated root. Whatever
   * findById returns is stored without a null check, so a missing id surfaces later, when the
   * fragment first uses that field.
   */
  public static void inject(Views.Finder finder, AlertTimeFrameFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.deliveryMethodRadioBtnGroup);
    target.deliveryMethodRadioBtnGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.containerLayout);
    target.containerLayout = (ViewGroup) view;
    view = finder.findById(source, R.id.allDaySwitch);
    target.allDaySwitch = (Switch) view;
    view = finder.findById(source, R.id.startTimeAllDayBtn);
    target.startTimeAllDayBtn = (Button) view;
    view = finder.findById(source, R.id.endTimeAllDayBtn);
    target.endTimeAllDayBtn = (Button) view;
    view = finder.findById(source, R.id.dayOfWeekLayout);
    // Stored as a plain View without a cast; the fragment only walks it recursively to find check
    // boxes.
    target.dayOfWeekLayout = view;
    view = finder.findById(source, R.id.checkBoxLayoutMonday);
    target.checkBoxLayoutMonday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutTuesday);
    target.checkBoxLayoutTuesday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutWednesday);
    target.checkBoxLayoutWednesday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutThursday);
    target.checkBoxLayoutThursday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutFriday);
    target.checkBoxLayoutFriday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutSaturday);
    target.checkBoxLayoutSaturday = (ViewGroup) view;
    view = finder.findById(source, R.id.checkBoxLayoutSunday);
    target.checkBoxLayoutSunday = (ViewGroup) view;
  }

  /**
   * Drops the fragment's references to the bound views. After this call every view field is null
   * until inject runs again.
   */
  public static void reset(AlertTimeFrameFragment target) {
    target.deliveryMethodRadioBtnGroup = null;
    target.containerLayout = null;
    target.allDaySwitch = null;
    target.startTimeAllDayBtn = null;
    target.endTimeAllDayBtn = null;
    target.dayOfWeekLayout = null;
    target.checkBoxLayoutMonday = null;
    target.checkBoxLayoutTuesday = null;
    target.checkBoxLayoutWednesday = null;
    target.checkBoxLayoutThursday = null;
    target.checkBoxLayoutFriday = null;
    target.checkBoxLayoutSaturday = null;
    target.checkBoxLayoutSunday = null;
  }
}

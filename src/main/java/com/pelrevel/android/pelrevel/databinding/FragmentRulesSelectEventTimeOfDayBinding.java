/*
 * Binds the fragment_rules_select_event_time_of_day layout to its done button and time picker.
 * Both inflate overloads finish in bind, which needs the root to be a LinearLayout. bind throws a
 * NullPointerException naming the first absent id, checking doneBtn before time_picker.
 */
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
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.TimePicker;

public final class FragmentRulesSelectEventTimeOfDayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton doneBtn;

  /**
   * A platform TimePicker found under the time_picker id.
   */
  @NonNull
  public final TimePicker timePicker;

  public FragmentRulesSelectEventTimeOfDayBinding(@NonNull LinearLayout rootView, @NonNull DTVButton doneBtn, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectEventTimeOfDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectEventTimeOfDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_rules_select_event_time_of_day, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectEventTimeOfDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast fails if the root element is not a LinearLayout.
      return new FragmentRulesSelectEventTimeOfDayBinding((LinearLayout) rootView, doneBtn, timePicker);
    }
    // id holds whichever lookup failed; if both views are missing, doneBtn is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

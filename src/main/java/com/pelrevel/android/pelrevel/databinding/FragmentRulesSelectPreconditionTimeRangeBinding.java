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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentRulesSelectPreconditionTimeRangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton doneBtn;

  @NonNull
  public final View endTimeChevron;

  @NonNull
  public final LinearLayout endTimeLayout;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final DTVTextView endTimeTextView;

  @NonNull
  public final View startTimeChevron;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final TimePicker startTimePicker;

  @NonNull
  public final DTVTextView startTimeTextView;

  public FragmentRulesSelectPreconditionTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull DTVButton doneBtn, @NonNull View endTimeChevron, @NonNull LinearLayout endTimeLayout, @NonNull TimePicker endTimePicker, @NonNull DTVTextView endTimeTextView, @NonNull View startTimeChevron, @NonNull LinearLayout startTimeLayout, @NonNull TimePicker startTimePicker, @NonNull DTVTextView startTimeTextView) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.endTimeChevron = endTimeChevron;
    this.endTimeLayout = endTimeLayout;
    this.endTimePicker = endTimePicker;
    this.endTimeTextView = endTimeTextView;
    this.startTimeChevron = startTimeChevron;
    this.startTimeLayout = startTimeLayout;
    this.startTimePicker = startTimePicker;
    this.startTimeTextView = startTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectPreconditionTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectPreconditionTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rules_select_precondition_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectPreconditionTimeRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.end_time_chevron;
      View endTimeChevron = ViewBindings.findChildViewById(rootView, id);
      if (endTimeChevron == null) {
        break missingId;
      }

      id = R.id.endTimeLayout;
      LinearLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      TimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      DTVTextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.start_time_chevron;
      View startTimeChevron = ViewBindings.findChildViewById(rootView, id);
      if (startTimeChevron == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.startTimePicker;
      TimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      DTVTextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      return new FragmentRulesSelectPreconditionTimeRangeBinding((LinearLayout) rootView, doneBtn, endTimeChevron, endTimeLayout, endTimePicker, endTimeTextView, startTimeChevron, startTimeLayout, startTimePicker, startTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentRulesSelectPreconditionTimeRangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton doneBtn;

  @NonNull
  public final ImageView endTimeChevron;

  @NonNull
  public final RelativeLayout endTimeLayout;

  @NonNull
  public final TimePicker endTimePicker;

  @NonNull
  public final DTVTextView endTimeTextView;

  @NonNull
  public final ImageView startTimeChevron;

  @NonNull
  public final RelativeLayout startTimeLayout;

  @NonNull
  public final TimePicker startTimePicker;

  @NonNull
  public final DTVTextView startTimeTextView;

  public FragmentRulesSelectPreconditionTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull DTVButton doneBtn, @NonNull ImageView endTimeChevron, @NonNull RelativeLayout endTimeLayout, @NonNull TimePicker endTimePicker, @NonNull DTVTextView endTimeTextView, @NonNull ImageView startTimeChevron, @NonNull RelativeLayout startTimeLayout, @NonNull TimePicker startTimePicker, @NonNull DTVTextView startTimeTextView) {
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.endTimeArrowImageView;
      ImageView endTimeChevron = ViewBindings.findChildViewById(rootView, id);
      if (endTimeChevron == null) {
        break missingId;
      }

      id = R.id.endTimeLayout;
      RelativeLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.startTimeArrowImageView;
      ImageView startTimeChevron = ViewBindings.findChildViewById(rootView, id);
      if (startTimeChevron == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      RelativeLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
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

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

public final class FragmentRulesSelectEventTemperatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView degreeTextView;

  @NonNull
  public final DTVButton doneBtn;

  @NonNull
  public final DTVButton offsetMinusBtn;

  @NonNull
  public final DTVButton offsetPlusBtn;

  @NonNull
  public final DTVTextView temperatureText;

  public FragmentRulesSelectEventTemperatureBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView degreeTextView, @NonNull DTVButton doneBtn, @NonNull DTVButton offsetMinusBtn, @NonNull DTVButton offsetPlusBtn, @NonNull DTVTextView temperatureText) {
    this.rootView = rootView;
    this.degreeTextView = degreeTextView;
    this.doneBtn = doneBtn;
    this.offsetMinusBtn = offsetMinusBtn;
    this.offsetPlusBtn = offsetPlusBtn;
    this.temperatureText = temperatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectEventTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectEventTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rules_select_event_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectEventTemperatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.degree_text_view;
      DTVTextView degreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (degreeTextView == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.offsetMinusBtn;
      DTVButton offsetMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (offsetMinusBtn == null) {
        break missingId;
      }

      id = R.id.offsetPlusBtn;
      DTVButton offsetPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (offsetPlusBtn == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      DTVTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      return new FragmentRulesSelectEventTemperatureBinding((LinearLayout) rootView, degreeTextView, doneBtn, offsetMinusBtn, offsetPlusBtn, temperatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

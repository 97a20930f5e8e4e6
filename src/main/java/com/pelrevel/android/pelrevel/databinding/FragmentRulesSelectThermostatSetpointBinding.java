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
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentRulesSelectThermostatSetpointBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout coolControlLayout;

  @NonNull
  public final LinearLayout coolDownView;

  @NonNull
  public final DTVTextView coolSetPointText;

  @NonNull
  public final DTVTextView coolTempDegreeTextView;

  @NonNull
  public final DTVTextView coolTempTextView;

  @NonNull
  public final DTVTextView coolUnitText;

  @NonNull
  public final LinearLayout coolUpView;

  @NonNull
  public final DTVButton doneBtn;

  @NonNull
  public final LinearLayout heatControlLayout;

  @NonNull
  public final LinearLayout heatDownView;

  @NonNull
  public final DTVTextView heatSetPointText;

  @NonNull
  public final DTVTextView heatTempDegreeTextView;

  @NonNull
  public final DTVTextView heatTempTextView;

  @NonNull
  public final DTVTextView heatUnitText;

  @NonNull
  public final LinearLayout heatUpView;

  @NonNull
  public final AppCompatSpinner modeSpinner;

  public FragmentRulesSelectThermostatSetpointBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coolControlLayout, @NonNull LinearLayout coolDownView, @NonNull DTVTextView coolSetPointText, @NonNull DTVTextView coolTempDegreeTextView, @NonNull DTVTextView coolTempTextView, @NonNull DTVTextView coolUnitText, @NonNull LinearLayout coolUpView, @NonNull DTVButton doneBtn, @NonNull LinearLayout heatControlLayout, @NonNull LinearLayout heatDownView, @NonNull DTVTextView heatSetPointText, @NonNull DTVTextView heatTempDegreeTextView, @NonNull DTVTextView heatTempTextView, @NonNull DTVTextView heatUnitText, @NonNull LinearLayout heatUpView, @NonNull AppCompatSpinner modeSpinner) {
    this.rootView = rootView;
    this.coolControlLayout = coolControlLayout;
    this.coolDownView = coolDownView;
    this.coolSetPointText = coolSetPointText;
    this.coolTempDegreeTextView = coolTempDegreeTextView;
    this.coolTempTextView = coolTempTextView;
    this.coolUnitText = coolUnitText;
    this.coolUpView = coolUpView;
    this.doneBtn = doneBtn;
    this.heatControlLayout = heatControlLayout;
    this.heatDownView = heatDownView;
    this.heatSetPointText = heatSetPointText;
    this.heatTempDegreeTextView = heatTempDegreeTextView;
    this.heatTempTextView = heatTempTextView;
    this.heatUnitText = heatUnitText;
    this.heatUpView = heatUpView;
    this.modeSpinner = modeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectThermostatSetpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectThermostatSetpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rules_select_thermostat_setpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectThermostatSetpointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cool_control_layout;
      LinearLayout coolControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolControlLayout == null) {
        break missingId;
      }

      id = R.id.coolDownView;
      LinearLayout coolDownView = ViewBindings.findChildViewById(rootView, id);
      if (coolDownView == null) {
        break missingId;
      }

      id = R.id.cool_set_point_text;
      DTVTextView coolSetPointText = ViewBindings.findChildViewById(rootView, id);
      if (coolSetPointText == null) {
        break missingId;
      }

      id = R.id.cool_temp_degree_text_view;
      DTVTextView coolTempDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (coolTempDegreeTextView == null) {
        break missingId;
      }

      id = R.id.cool_temp_text_view;
      DTVTextView coolTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (coolTempTextView == null) {
        break missingId;
      }

      id = R.id.cool_unit_text;
      DTVTextView coolUnitText = ViewBindings.findChildViewById(rootView, id);
      if (coolUnitText == null) {
        break missingId;
      }

      id = R.id.coolUpView;
      LinearLayout coolUpView = ViewBindings.findChildViewById(rootView, id);
      if (coolUpView == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.heat_control_layout;
      LinearLayout heatControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatControlLayout == null) {
        break missingId;
      }

      id = R.id.heatDownView;
      LinearLayout heatDownView = ViewBindings.findChildViewById(rootView, id);
      if (heatDownView == null) {
        break missingId;
      }

      id = R.id.heat_set_point_text;
      DTVTextView heatSetPointText = ViewBindings.findChildViewById(rootView, id);
      if (heatSetPointText == null) {
        break missingId;
      }

      id = R.id.heat_temp_degree_text_view;
      DTVTextView heatTempDegreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (heatTempDegreeTextView == null) {
        break missingId;
      }

      id = R.id.heat_temp_text_view;
      DTVTextView heatTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (heatTempTextView == null) {
        break missingId;
      }

      id = R.id.heat_unit_text;
      DTVTextView heatUnitText = ViewBindings.findChildViewById(rootView, id);
      if (heatUnitText == null) {
        break missingId;
      }

      id = R.id.heatUpView;
      LinearLayout heatUpView = ViewBindings.findChildViewById(rootView, id);
      if (heatUpView == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      AppCompatSpinner modeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      return new FragmentRulesSelectThermostatSetpointBinding((LinearLayout) rootView, coolControlLayout, coolDownView, coolSetPointText, coolTempDegreeTextView, coolTempTextView, coolUnitText, coolUpView, doneBtn, heatControlLayout, heatDownView, heatSetPointText, heatTempDegreeTextView, heatTempTextView, heatUnitText, heatUpView, modeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

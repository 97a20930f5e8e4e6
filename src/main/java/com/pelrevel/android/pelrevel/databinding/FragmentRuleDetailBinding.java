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
import androidx.appcompat.widget.SwitchCompat;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentRuleDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final SwitchCompat activeSwitch;

  @NonNull
  public final DTVButton addActionBtn;

  @NonNull
  public final DTVButton addConditionBtn;

  @NonNull
  public final DTVButton addTriggerBtn;

  @NonNull
  public final LinearLayout conditionsLayout;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final LinearLayout misconfiguredLayout;

  @NonNull
  public final DTVEditTextChangedView nameEditText;

  @NonNull
  public final DTVButton removeBtn;

  @NonNull
  public final DTVButton testRuleBtn;

  @NonNull
  public final DTVTextView underTheseConditionsTextView;

  public FragmentRuleDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout, @NonNull SwitchCompat activeSwitch, @NonNull DTVButton addActionBtn, @NonNull DTVButton addConditionBtn, @NonNull DTVButton addTriggerBtn, @NonNull LinearLayout conditionsLayout, @NonNull LinearLayout eventsLayout, @NonNull LinearLayout misconfiguredLayout, @NonNull DTVEditTextChangedView nameEditText, @NonNull DTVButton removeBtn, @NonNull DTVButton testRuleBtn, @NonNull DTVTextView underTheseConditionsTextView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.activeSwitch = activeSwitch;
    this.addActionBtn = addActionBtn;
    this.addConditionBtn = addConditionBtn;
    this.addTriggerBtn = addTriggerBtn;
    this.conditionsLayout = conditionsLayout;
    this.eventsLayout = eventsLayout;
    this.misconfiguredLayout = misconfiguredLayout;
    this.nameEditText = nameEditText;
    this.removeBtn = removeBtn;
    this.testRuleBtn = testRuleBtn;
    this.underTheseConditionsTextView = underTheseConditionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRuleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRuleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.active_switch;
      SwitchCompat activeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activeSwitch == null) {
        break missingId;
      }

      id = R.id.add_action_btn;
      DTVButton addActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addActionBtn == null) {
        break missingId;
      }

      id = R.id.add_condition_btn;
      DTVButton addConditionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addConditionBtn == null) {
        break missingId;
      }

      id = R.id.add_trigger_btn;
      DTVButton addTriggerBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTriggerBtn == null) {
        break missingId;
      }

      id = R.id.conditions_layout;
      LinearLayout conditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionsLayout == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.misconfigured_layout;
      LinearLayout misconfiguredLayout = ViewBindings.findChildViewById(rootView, id);
      if (misconfiguredLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      DTVEditTextChangedView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      DTVButton removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.test_rule_btn;
      DTVButton testRuleBtn = ViewBindings.findChildViewById(rootView, id);
      if (testRuleBtn == null) {
        break missingId;
      }

      id = R.id.under_these_conditions_text_view;
      DTVTextView underTheseConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (underTheseConditionsTextView == null) {
        break missingId;
      }

      return new FragmentRuleDetailBinding((LinearLayout) rootView, actionLayout, activeSwitch, addActionBtn, addConditionBtn, addTriggerBtn, conditionsLayout, eventsLayout, misconfiguredLayout, nameEditText, removeBtn, testRuleBtn, underTheseConditionsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;

public final class ViewRulesIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addRuleButton;

  @NonNull
  public final DTVButton learnMoreButton;

  public ViewRulesIntroBinding(@NonNull LinearLayout rootView, @NonNull DTVButton addRuleButton, @NonNull DTVButton learnMoreButton) {
    this.rootView = rootView;
    this.addRuleButton = addRuleButton;
    this.learnMoreButton = learnMoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRulesIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRulesIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rules_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRulesIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_rule_button;
      DTVButton addRuleButton = ViewBindings.findChildViewById(rootView, id);
      if (addRuleButton == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      DTVButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      return new ViewRulesIntroBinding((LinearLayout) rootView, addRuleButton, learnMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

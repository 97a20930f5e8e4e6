package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.AlertDialogSpinner;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.phone.R;

public final class FragmentOnboardSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlertDialogSpinner securityQuestion;

  @NonNull
  public final DTVEditText securityAnswer;

  public FragmentOnboardSecurityQuestionBinding(@NonNull LinearLayout rootView, @NonNull AlertDialogSpinner securityQuestion, @NonNull DTVEditText securityAnswer) {
    this.rootView = rootView;
    this.securityQuestion = securityQuestion;
    this.securityAnswer = securityAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardSecurityQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.security_question;
      AlertDialogSpinner securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.security_answer;
      DTVEditText securityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswer == null) {
        break missingId;
      }

      return new FragmentOnboardSecurityQuestionBinding((LinearLayout) rootView, securityQuestion, securityAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

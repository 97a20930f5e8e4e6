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
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import android.widget.ProgressBar;
import com.pelrevel.android.pelrevel.views.AlertDialogSpinner;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentChangeSecurityQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView currentPassword;

  @Nullable
  public final SBNavigationBar navBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AlertDialogSpinner questionSpinner;

  @NonNull
  public final DTVEditTextChangedView securityAnswerEditText;

  public FragmentChangeSecurityQuestionBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView currentPassword, @Nullable SBNavigationBar navBar, @NonNull ProgressBar progressBar, @NonNull AlertDialogSpinner questionSpinner, @NonNull DTVEditTextChangedView securityAnswerEditText) {
    this.rootView = rootView;
    this.currentPassword = currentPassword;
    this.navBar = navBar;
    this.progressBar = progressBar;
    this.questionSpinner = questionSpinner;
    this.securityAnswerEditText = securityAnswerEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSecurityQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_password;
      DTVEditTextChangedView currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      SBNavigationBar navBar = ViewBindings.findChildViewById(rootView, R.id.nav_bar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_spinner;
      AlertDialogSpinner questionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (questionSpinner == null) {
        break missingId;
      }

      id = R.id.security_answer_edit_text;
      DTVEditTextChangedView securityAnswerEditText = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswerEditText == null) {
        break missingId;
      }

      return new FragmentChangeSecurityQuestionBinding((LinearLayout) rootView, currentPassword, navBar, progressBar, questionSpinner, securityAnswerEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

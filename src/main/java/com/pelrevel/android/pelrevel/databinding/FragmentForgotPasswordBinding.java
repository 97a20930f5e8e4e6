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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView errorMessage;

  @NonNull
  public final DTVEditTextChangedView passwordRecoveryEmailEditText;

  public FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView errorMessage, @NonNull DTVEditTextChangedView passwordRecoveryEmailEditText) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.passwordRecoveryEmailEditText = passwordRecoveryEmailEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_message;
      DTVTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.password_recovery_email_edit_text;
      DTVEditTextChangedView passwordRecoveryEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRecoveryEmailEditText == null) {
        break missingId;
      }

      return new FragmentForgotPasswordBinding((LinearLayout) rootView, errorMessage, passwordRecoveryEmailEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

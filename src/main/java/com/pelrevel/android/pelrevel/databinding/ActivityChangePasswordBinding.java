package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.phone.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardHeader;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final TextInputLayout pwdInputLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout verifyPasswordLayout;

  @NonNull
  public final TextInputEditText verifyPassword;

  @NonNull
  public final DTVButton setupAccountNextButton;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull SBOnboardingHeader onboardHeader, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull TextInputLayout pwdInputLayout, @NonNull TextInputEditText password, @NonNull TextInputLayout verifyPasswordLayout, @NonNull TextInputEditText verifyPassword, @NonNull DTVButton setupAccountNextButton) {
    this.rootView = rootView;
    this.onboardHeader = onboardHeader;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.pwdInputLayout = pwdInputLayout;
    this.password = password;
    this.verifyPasswordLayout = verifyPasswordLayout;
    this.verifyPassword = verifyPassword;
    this.setupAccountNextButton = setupAccountNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_header;
      SBOnboardingHeader onboardHeader = ViewBindings.findChildViewById(rootView, R.id.onboard_header);
      if (onboardHeader == null) {
        break missingId;
      }
      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_description);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }
      id = R.id.pwd_input_layout;
      TextInputLayout pwdInputLayout = ViewBindings.findChildViewById(rootView, R.id.pwd_input_layout);
      if (pwdInputLayout == null) {
        break missingId;
      }
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
      if (password == null) {
        break missingId;
      }
      id = R.id.verify_password_layout;
      TextInputLayout verifyPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.verify_password_layout);
      if (verifyPasswordLayout == null) {
        break missingId;
      }
      id = R.id.verify_password;
      TextInputEditText verifyPassword = ViewBindings.findChildViewById(rootView, R.id.verify_password);
      if (verifyPassword == null) {
        break missingId;
      }
      id = R.id.setup_account_next_button;
      DTVButton setupAccountNextButton = ViewBindings.findChildViewById(rootView, R.id.setup_account_next_button);
      if (setupAccountNextButton == null) {
        break missingId;
      }
      return new ActivityChangePasswordBinding((LinearLayout) rootView, onboardHeader, onboardFragmentHeaderDescription, pwdInputLayout, password, verifyPasswordLayout, verifyPassword, setupAccountNextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

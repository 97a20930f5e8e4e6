package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final DTVTextView userMessageTextView;

  @NonNull
  public final DTVTextView loginTextView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final DTVButton loginButton;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final DTVButton biometricLoginButton;

  @NonNull
  public final DTVTextView forgotPasswordTextView;

  @NonNull
  public final DTVButton createAccountButton;

  @NonNull
  public final DTVTextView disclaimerTextView;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImageView, @NonNull DTVTextView userMessageTextView, @NonNull DTVTextView loginTextView, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordEditText, @NonNull DTVButton loginButton, @NonNull ProgressBar loginProgressBar, @NonNull DTVButton biometricLoginButton, @NonNull DTVTextView forgotPasswordTextView, @NonNull DTVButton createAccountButton, @NonNull DTVTextView disclaimerTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.userMessageTextView = userMessageTextView;
    this.loginTextView = loginTextView;
    this.emailEditText = emailEditText;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.loginButton = loginButton;
    this.loginProgressBar = loginProgressBar;
    this.biometricLoginButton = biometricLoginButton;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.createAccountButton = createAccountButton;
    this.disclaimerTextView = disclaimerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, R.id.logo_image_view);
      if (logoImageView == null) {
        break missingId;
      }
      id = R.id.user_message_text_view;
      DTVTextView userMessageTextView = ViewBindings.findChildViewById(rootView, R.id.user_message_text_view);
      if (userMessageTextView == null) {
        break missingId;
      }
      id = R.id.login_text_view;
      DTVTextView loginTextView = ViewBindings.findChildViewById(rootView, R.id.login_text_view);
      if (loginTextView == null) {
        break missingId;
      }
      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, R.id.email_edit_text);
      if (emailEditText == null) {
        break missingId;
      }
      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.password_layout);
      if (passwordLayout == null) {
        break missingId;
      }
      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.password_edit_text);
      if (passwordEditText == null) {
        break missingId;
      }
      id = R.id.login_button;
      DTVButton loginButton = ViewBindings.findChildViewById(rootView, R.id.login_button);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.login_progress_bar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, R.id.login_progress_bar);
      if (loginProgressBar == null) {
        break missingId;
      }
      id = R.id.biometric_login_button;
      DTVButton biometricLoginButton = ViewBindings.findChildViewById(rootView, R.id.biometric_login_button);
      if (biometricLoginButton == null) {
        break missingId;
      }
      id = R.id.forgot_password_text_view;
      DTVTextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, R.id.forgot_password_text_view);
      if (forgotPasswordTextView == null) {
        break missingId;
      }
      id = R.id.create_account_button;
      DTVButton createAccountButton = ViewBindings.findChildViewById(rootView, R.id.create_account_button);
      if (createAccountButton == null) {
        break missingId;
      }
      id = R.id.disclaimer_text_view;
      DTVTextView disclaimerTextView = ViewBindings.findChildViewById(rootView, R.id.disclaimer_text_view);
      if (disclaimerTextView == null) {
        break missingId;
      }
      return new ActivityLoginBinding((LinearLayout) rootView, logoImageView, userMessageTextView, loginTextView, emailEditText, passwordLayout, passwordEditText, loginButton, loginProgressBar, biometricLoginButton, forgotPasswordTextView, createAccountButton, disclaimerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

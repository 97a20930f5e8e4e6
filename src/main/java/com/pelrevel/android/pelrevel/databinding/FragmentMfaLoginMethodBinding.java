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
import android.widget.RadioButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.RadioGroup;

public final class FragmentMfaLoginMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton emailButton;

  @NonNull
  public final DTVTextView loginMethodHaveCodeText;

  @NonNull
  public final DTVTextView loginMethodUnavailableText;

  @NonNull
  public final RadioGroup methodSelectionRadioGroup;

  @NonNull
  public final RadioButton smsButton;

  @NonNull
  public final RadioButton voiceButton;

  public FragmentMfaLoginMethodBinding(@NonNull LinearLayout rootView, @NonNull RadioButton emailButton, @NonNull DTVTextView loginMethodHaveCodeText, @NonNull DTVTextView loginMethodUnavailableText, @NonNull RadioGroup methodSelectionRadioGroup, @NonNull RadioButton smsButton, @NonNull RadioButton voiceButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.loginMethodHaveCodeText = loginMethodHaveCodeText;
    this.loginMethodUnavailableText = loginMethodUnavailableText;
    this.methodSelectionRadioGroup = methodSelectionRadioGroup;
    this.smsButton = smsButton;
    this.voiceButton = voiceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaLoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaLoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mfa_login_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaLoginMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailButton;
      RadioButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.login_method_have_code_text;
      DTVTextView loginMethodHaveCodeText = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodHaveCodeText == null) {
        break missingId;
      }

      id = R.id.login_method_unavailable_text;
      DTVTextView loginMethodUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodUnavailableText == null) {
        break missingId;
      }

      id = R.id.method_selection_radio_group;
      RadioGroup methodSelectionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodSelectionRadioGroup == null) {
        break missingId;
      }

      id = R.id.smsButton;
      RadioButton smsButton = ViewBindings.findChildViewById(rootView, id);
      if (smsButton == null) {
        break missingId;
      }

      id = R.id.voiceButton;
      RadioButton voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      return new FragmentMfaLoginMethodBinding((LinearLayout) rootView, emailButton, loginMethodHaveCodeText, loginMethodUnavailableText, methodSelectionRadioGroup, smsButton, voiceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

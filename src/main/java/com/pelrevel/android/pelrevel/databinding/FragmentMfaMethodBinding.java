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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.RadioGroup;

public final class FragmentMfaMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat emailButton;

  @NonNull
  public final DTVEditTextChangedView emailEditText;

  @NonNull
  public final DTVTextView errorText;

  @NonNull
  public final RadioGroup methodGroup;

  @NonNull
  public final SwitchCompat smsButton;

  @NonNull
  public final DTVEditTextChangedView smsEditText;

  public FragmentMfaMethodBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat emailButton, @NonNull DTVEditTextChangedView emailEditText, @NonNull DTVTextView errorText, @NonNull RadioGroup methodGroup, @NonNull SwitchCompat smsButton, @NonNull DTVEditTextChangedView smsEditText) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.emailEditText = emailEditText;
    this.errorText = errorText;
    this.methodGroup = methodGroup;
    this.smsButton = smsButton;
    this.smsEditText = smsEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mfa_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailButton;
      SwitchCompat emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      DTVEditTextChangedView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.error_text;
      DTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.method_group;
      RadioGroup methodGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodGroup == null) {
        break missingId;
      }

      id = R.id.smsButton;
      SwitchCompat smsButton = ViewBindings.findChildViewById(rootView, id);
      if (smsButton == null) {
        break missingId;
      }

      id = R.id.sms_edit_text;
      DTVEditTextChangedView smsEditText = ViewBindings.findChildViewById(rootView, id);
      if (smsEditText == null) {
        break missingId;
      }

      return new FragmentMfaMethodBinding((LinearLayout) rootView, emailButton, emailEditText, errorText, methodGroup, smsButton, smsEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

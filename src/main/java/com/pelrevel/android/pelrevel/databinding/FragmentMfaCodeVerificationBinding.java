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
import com.pelrevel.android.pelrevel.views.CodeEntryView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentMfaCodeVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView bodyTextView;

  @NonNull
  public final DTVTextView errorText;

  @NonNull
  public final CodeEntryView requestCodeView;

  public FragmentMfaCodeVerificationBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView bodyTextView, @NonNull DTVTextView errorText, @NonNull CodeEntryView requestCodeView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.errorText = errorText;
    this.requestCodeView = requestCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaCodeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaCodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mfa_code_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaCodeVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body_text_view;
      DTVTextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.error_text;
      DTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.request_code_view;
      CodeEntryView requestCodeView = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeView == null) {
        break missingId;
      }

      return new FragmentMfaCodeVerificationBinding((LinearLayout) rootView, bodyTextView, errorText, requestCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

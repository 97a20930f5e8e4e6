package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentCountdownUsercodeVerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DTVTextView countdownText;

  @NonNull
  public final DTVTextView countdownTitleText;

  public FragmentCountdownUsercodeVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull DTVTextView countdownText, @NonNull DTVTextView countdownTitleText) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.countdownTitleText = countdownTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountdownUsercodeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountdownUsercodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_countdown_usercode_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountdownUsercodeVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countdown_text;
      DTVTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.countdown_title_text;
      DTVTextView countdownTitleText = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitleText == null) {
        break missingId;
      }

      return new FragmentCountdownUsercodeVerificationBinding((ConstraintLayout) rootView, countdownText, countdownTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentOnboardingTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView tosImageView;

  @NonNull
  public final DTVTextView tosLink2TextView;

  public FragmentOnboardingTermsAndConditionsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView tosImageView, @NonNull DTVTextView tosLink2TextView) {
    this.rootView = rootView;
    this.tosImageView = tosImageView;
    this.tosLink2TextView = tosLink2TextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tos_image_view;
      AppCompatImageView tosImageView = ViewBindings.findChildViewById(rootView, id);
      if (tosImageView == null) {
        break missingId;
      }

      id = R.id.tos_link2_text_view;
      DTVTextView tosLink2TextView = ViewBindings.findChildViewById(rootView, id);
      if (tosLink2TextView == null) {
        break missingId;
      }

      return new FragmentOnboardingTermsAndConditionsBinding((LinearLayout) rootView, tosImageView, tosLink2TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

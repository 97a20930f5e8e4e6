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
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentOnboardingMonitoringAddressCszBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView address1;

  @NonNull
  public final DTVTextView address2;

  @NonNull
  public final DTVTextView city;

  @NonNull
  public final DTVEditTextChangedView crossStreet;

  @NonNull
  public final AppCompatSpinner state;

  @NonNull
  public final DTVTextView zip;

  public FragmentOnboardingMonitoringAddressCszBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView address1, @NonNull DTVTextView address2, @NonNull DTVTextView city, @NonNull DTVEditTextChangedView crossStreet, @NonNull AppCompatSpinner state, @NonNull DTVTextView zip) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.crossStreet = crossStreet;
    this.state = state;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressCszBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressCszBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_monitoring_address_csz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressCszBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address1;
      DTVTextView address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      DTVTextView address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.city;
      DTVTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cross_street;
      DTVEditTextChangedView crossStreet = ViewBindings.findChildViewById(rootView, id);
      if (crossStreet == null) {
        break missingId;
      }

      id = R.id.state;
      AppCompatSpinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zip;
      DTVTextView zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      return new FragmentOnboardingMonitoringAddressCszBinding((LinearLayout) rootView, address1, address2, city, crossStreet, state, zip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

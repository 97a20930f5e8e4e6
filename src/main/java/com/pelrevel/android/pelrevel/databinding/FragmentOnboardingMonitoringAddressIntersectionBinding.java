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

public final class FragmentOnboardingMonitoringAddressIntersectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView county;

  @NonNull
  public final DTVTextView crossStreet;

  @NonNull
  public final DTVTextView township;

  public FragmentOnboardingMonitoringAddressIntersectionBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView county, @NonNull DTVTextView crossStreet, @NonNull DTVTextView township) {
    this.rootView = rootView;
    this.county = county;
    this.crossStreet = crossStreet;
    this.township = township;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressIntersectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressIntersectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_monitoring_address_intersection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMonitoringAddressIntersectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.county;
      DTVTextView county = ViewBindings.findChildViewById(rootView, id);
      if (county == null) {
        break missingId;
      }

      id = R.id.cross_street;
      DTVTextView crossStreet = ViewBindings.findChildViewById(rootView, id);
      if (crossStreet == null) {
        break missingId;
      }

      id = R.id.township;
      DTVTextView township = ViewBindings.findChildViewById(rootView, id);
      if (township == null) {
        break missingId;
      }

      return new FragmentOnboardingMonitoringAddressIntersectionBinding((LinearLayout) rootView, county, crossStreet, township);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.phone.R;

public final class FragmentOnboardingMonitoringAddressIntersectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVEditText county;

  @NonNull
  public final DTVEditText crossStreet;

  @NonNull
  public final DTVEditText township;

  public FragmentOnboardingMonitoringAddressIntersectionBinding(@NonNull LinearLayout rootView, @NonNull DTVEditText county, @NonNull DTVEditText crossStreet, @NonNull DTVEditText township) {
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
  public static FragmentOnboardingMonitoringAddressIntersectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
      DTVEditText county = ViewBindings.findChildViewById(rootView, id);
      if (county == null) {
        break missingId;
      }

      id = R.id.cross_street;
      DTVEditText crossStreet = ViewBindings.findChildViewById(rootView, id);
      if (crossStreet == null) {
        break missingId;
      }

      id = R.id.township;
      DTVEditText township = ViewBindings.findChildViewById(rootView, id);
      if (township == null) {
        break missingId;
      }

      return new FragmentOnboardingMonitoringAddressIntersectionBinding((LinearLayout) rootView, county, crossStreet, township);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

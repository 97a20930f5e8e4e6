package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class ActivitySystemSetupV4DeviceOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar deviceOverviewHeader;

  @NonNull
  public final DTVTextView overviewInfoLabel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final DTVButton skipButton;

  private ActivitySystemSetupV4DeviceOverviewBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar deviceOverviewHeader, @NonNull DTVTextView overviewInfoLabel, @NonNull ListView listView, @NonNull FrameLayout fragmentContainer, @NonNull DTVButton skipButton) {
    this.rootView = rootView;
    this.deviceOverviewHeader = deviceOverviewHeader;
    this.overviewInfoLabel = overviewInfoLabel;
    this.listView = listView;
    this.fragmentContainer = fragmentContainer;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSetupV4DeviceOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSetupV4DeviceOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_setup_v4_device_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSetupV4DeviceOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_overview_header;
      SBNavigationBar deviceOverviewHeader = ViewBindings.findChildViewById(rootView, R.id.device_overview_header);
      if (deviceOverviewHeader == null) {
        break missingId;
      }
      id = R.id.overview_info_label;
      DTVTextView overviewInfoLabel = ViewBindings.findChildViewById(rootView, R.id.overview_info_label);
      if (overviewInfoLabel == null) {
        break missingId;
      }
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.skip_button;
      DTVButton skipButton = ViewBindings.findChildViewById(rootView, R.id.skip_button);
      if (skipButton == null) {
        break missingId;
      }
      return new ActivitySystemSetupV4DeviceOverviewBinding((LinearLayout) rootView, deviceOverviewHeader, overviewInfoLabel, listView, fragmentContainer, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

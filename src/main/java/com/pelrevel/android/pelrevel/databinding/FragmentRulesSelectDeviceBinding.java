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
import com.pelrevel.android.pelrevel.views.DTVButton;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentRulesSelectDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addDeviceBtn;

  @NonNull
  public final LinearLayout noDevicesLayout;

  @NonNull
  public final StickyListHeadersListView stickyHeaderListView;

  public FragmentRulesSelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull DTVButton addDeviceBtn, @NonNull LinearLayout noDevicesLayout, @NonNull StickyListHeadersListView stickyHeaderListView) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.noDevicesLayout = noDevicesLayout;
    this.stickyHeaderListView = stickyHeaderListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rules_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_device_btn;
      DTVButton addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.no_devices_layout;
      LinearLayout noDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesLayout == null) {
        break missingId;
      }

      id = R.id.sticky_header_list_view;
      StickyListHeadersListView stickyHeaderListView = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderListView == null) {
        break missingId;
      }

      return new FragmentRulesSelectDeviceBinding((LinearLayout) rootView, addDeviceBtn, noDevicesLayout, stickyHeaderListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

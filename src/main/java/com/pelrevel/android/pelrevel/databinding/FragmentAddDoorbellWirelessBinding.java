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

public final class FragmentAddDoorbellWirelessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton differentNetworkBtn;

  @NonNull
  public final LinearLayout useBaseLayout;

  @NonNull
  public final LinearLayout useWifiByDeviceLayout;

  @NonNull
  public final DTVButton wifiByBaseBtn;

  @NonNull
  public final DTVButton wifiByDeviceBtn;

  public FragmentAddDoorbellWirelessBinding(@NonNull LinearLayout rootView, @NonNull DTVButton differentNetworkBtn, @NonNull LinearLayout useBaseLayout, @NonNull LinearLayout useWifiByDeviceLayout, @NonNull DTVButton wifiByBaseBtn, @NonNull DTVButton wifiByDeviceBtn) {
    this.rootView = rootView;
    this.differentNetworkBtn = differentNetworkBtn;
    this.useBaseLayout = useBaseLayout;
    this.useWifiByDeviceLayout = useWifiByDeviceLayout;
    this.wifiByBaseBtn = wifiByBaseBtn;
    this.wifiByDeviceBtn = wifiByDeviceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDoorbellWirelessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_doorbell_wireless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDoorbellWirelessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.different_network_btn;
      DTVButton differentNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (differentNetworkBtn == null) {
        break missingId;
      }

      id = R.id.use_base_layout;
      LinearLayout useBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (useBaseLayout == null) {
        break missingId;
      }

      id = R.id.use_wifi_by_device_layout;
      LinearLayout useWifiByDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (useWifiByDeviceLayout == null) {
        break missingId;
      }

      id = R.id.wifi_by_base_btn;
      DTVButton wifiByBaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiByBaseBtn == null) {
        break missingId;
      }

      id = R.id.wifi_by_device_btn;
      DTVButton wifiByDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiByDeviceBtn == null) {
        break missingId;
      }

      return new FragmentAddDoorbellWirelessBinding((LinearLayout) rootView, differentNetworkBtn, useBaseLayout, useWifiByDeviceLayout, wifiByBaseBtn, wifiByDeviceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

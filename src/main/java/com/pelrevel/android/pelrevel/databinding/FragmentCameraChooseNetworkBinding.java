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

public final class FragmentCameraChooseNetworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewCameraConnectToNetworkBinding connectToNetworkLayout;

  @NonNull
  public final ViewCameraWifiBinding llCameraWifi;

  @NonNull
  public final ViewCameraDiscoverBinding llDiscover;

  @NonNull
  public final ViewCameraSelectNetworkBinding selectANetworkLayout;

  public FragmentCameraChooseNetworkBinding(@NonNull LinearLayout rootView, @NonNull ViewCameraConnectToNetworkBinding connectToNetworkLayout, @NonNull ViewCameraWifiBinding llCameraWifi, @NonNull ViewCameraDiscoverBinding llDiscover, @NonNull ViewCameraSelectNetworkBinding selectANetworkLayout) {
    this.rootView = rootView;
    this.connectToNetworkLayout = connectToNetworkLayout;
    this.llCameraWifi = llCameraWifi;
    this.llDiscover = llDiscover;
    this.selectANetworkLayout = selectANetworkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraChooseNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraChooseNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_choose_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraChooseNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_to_network_layout;
      View connectToNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectToNetworkLayout == null) {
        break missingId;
      }
      ViewCameraConnectToNetworkBinding binding_connectToNetworkLayout = ViewCameraConnectToNetworkBinding.bind(connectToNetworkLayout);

      id = R.id.ll_camera_wifi;
      View llCameraWifi = ViewBindings.findChildViewById(rootView, id);
      if (llCameraWifi == null) {
        break missingId;
      }
      ViewCameraWifiBinding binding_llCameraWifi = ViewCameraWifiBinding.bind(llCameraWifi);

      id = R.id.ll_discover;
      View llDiscover = ViewBindings.findChildViewById(rootView, id);
      if (llDiscover == null) {
        break missingId;
      }
      ViewCameraDiscoverBinding binding_llDiscover = ViewCameraDiscoverBinding.bind(llDiscover);

      id = R.id.selectANetworkLayout;
      View selectANetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectANetworkLayout == null) {
        break missingId;
      }
      ViewCameraSelectNetworkBinding binding_selectANetworkLayout = ViewCameraSelectNetworkBinding.bind(selectANetworkLayout);

      return new FragmentCameraChooseNetworkBinding((LinearLayout) rootView, binding_connectToNetworkLayout, binding_llCameraWifi, binding_llDiscover, binding_selectANetworkLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

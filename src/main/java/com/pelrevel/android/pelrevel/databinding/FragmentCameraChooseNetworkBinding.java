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
  public final LinearLayout connectToNetworkLayout;

  @NonNull
  public final View llCameraWifi;

  @NonNull
  public final View llDiscover;

  @NonNull
  public final LinearLayout selectANetworkLayout;

  public FragmentCameraChooseNetworkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout connectToNetworkLayout, @NonNull View llCameraWifi, @NonNull View llDiscover, @NonNull LinearLayout selectANetworkLayout) {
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
      LinearLayout connectToNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectToNetworkLayout == null) {
        break missingId;
      }

      id = R.id.ll_camera_wifi;
      View llCameraWifi = ViewBindings.findChildViewById(rootView, id);
      if (llCameraWifi == null) {
        break missingId;
      }

      id = R.id.ll_discover;
      View llDiscover = ViewBindings.findChildViewById(rootView, id);
      if (llDiscover == null) {
        break missingId;
      }

      id = R.id.selectANetworkLayout;
      LinearLayout selectANetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectANetworkLayout == null) {
        break missingId;
      }

      return new FragmentCameraChooseNetworkBinding((LinearLayout) rootView, connectToNetworkLayout, llCameraWifi, llDiscover, selectANetworkLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

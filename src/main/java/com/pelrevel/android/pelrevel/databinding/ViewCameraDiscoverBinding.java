package com.pelrevel.android.pelrevel.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelrevel.phone.R;

public final class ViewCameraDiscoverBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewCameraDiscoveryInfoBinding llDiscoveryInfo;

  public ViewCameraDiscoverBinding(@NonNull LinearLayout rootView, @NonNull ViewCameraDiscoveryInfoBinding llDiscoveryInfo) {
    this.rootView = rootView;
    this.llDiscoveryInfo = llDiscoveryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llDiscoveryInfo;
      View llDiscoveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDiscoveryInfo == null) {
        break missingId;
      }
      ViewCameraDiscoveryInfoBinding binding_llDiscoveryInfo = ViewCameraDiscoveryInfoBinding.bind(llDiscoveryInfo);

      return new ViewCameraDiscoverBinding((LinearLayout) rootView, binding_llDiscoveryInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

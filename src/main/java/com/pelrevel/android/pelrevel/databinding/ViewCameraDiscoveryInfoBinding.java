package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ViewCameraDiscoveryInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView mDiscoveryInfo;

  public ViewCameraDiscoveryInfoBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView mDiscoveryInfo) {
    this.rootView = rootView;
    this.mDiscoveryInfo = mDiscoveryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraDiscoveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraDiscoveryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_discovery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraDiscoveryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mDiscoveryInfo;
      DTVTextView mDiscoveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (mDiscoveryInfo == null) {
        break missingId;
      }

      return new ViewCameraDiscoveryInfoBinding((LinearLayout) rootView, mDiscoveryInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class FragmentPortCheckerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout portAppArea;

  @NonNull
  public final LinearLayout portCameraArea;

  @NonNull
  public final LinearLayout portCheckedArea;

  @NonNull
  public final DTVButton repeatButton;

  public FragmentPortCheckerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout portAppArea, @NonNull LinearLayout portCameraArea, @NonNull LinearLayout portCheckedArea, @NonNull DTVButton repeatButton) {
    this.rootView = rootView;
    this.portAppArea = portAppArea;
    this.portCameraArea = portCameraArea;
    this.portCheckedArea = portCheckedArea;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_port_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortCheckerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.port_app_area;
      LinearLayout portAppArea = ViewBindings.findChildViewById(rootView, id);
      if (portAppArea == null) {
        break missingId;
      }

      id = R.id.port_camera_area;
      LinearLayout portCameraArea = ViewBindings.findChildViewById(rootView, id);
      if (portCameraArea == null) {
        break missingId;
      }

      id = R.id.port_checked_area;
      LinearLayout portCheckedArea = ViewBindings.findChildViewById(rootView, id);
      if (portCheckedArea == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      DTVButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      return new FragmentPortCheckerBinding((LinearLayout) rootView, portAppArea, portCameraArea, portCheckedArea, repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

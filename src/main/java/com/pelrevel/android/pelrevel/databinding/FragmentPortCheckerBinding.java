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

public final class FragmentPortCheckerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PortCheckedApplicationBinding portAppArea;

  @NonNull
  public final PortCheckedCameraBinding portCameraArea;

  @NonNull
  public final PortCheckedBaseBinding portCheckedArea;

  @NonNull
  public final DTVTextView repeatButton;

  public FragmentPortCheckerBinding(@NonNull LinearLayout rootView, @NonNull PortCheckedApplicationBinding portAppArea, @NonNull PortCheckedCameraBinding portCameraArea, @NonNull PortCheckedBaseBinding portCheckedArea, @NonNull DTVTextView repeatButton) {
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
      View portAppArea = ViewBindings.findChildViewById(rootView, id);
      if (portAppArea == null) {
        break missingId;
      }
      PortCheckedApplicationBinding binding_portAppArea = PortCheckedApplicationBinding.bind(portAppArea);

      id = R.id.port_camera_area;
      View portCameraArea = ViewBindings.findChildViewById(rootView, id);
      if (portCameraArea == null) {
        break missingId;
      }
      PortCheckedCameraBinding binding_portCameraArea = PortCheckedCameraBinding.bind(portCameraArea);

      id = R.id.port_checked_area;
      View portCheckedArea = ViewBindings.findChildViewById(rootView, id);
      if (portCheckedArea == null) {
        break missingId;
      }
      PortCheckedBaseBinding binding_portCheckedArea = PortCheckedBaseBinding.bind(portCheckedArea);

      id = R.id.repeat_button;
      DTVTextView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      return new FragmentPortCheckerBinding((LinearLayout) rootView, binding_portAppArea, binding_portCameraArea, binding_portCheckedArea, repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentPortCheckerDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final DTVTextView okPortCheckButton;

  @NonNull
  public final PortCheckedApplicationBinding applicationPorts;

  @NonNull
  public final PortCheckedBaseBinding basePorts;

  @NonNull
  public final PortCheckedCameraBinding cameraPorts;

  public FragmentPortCheckerDialogBinding(@NonNull ScrollView rootView, @NonNull DTVTextView okPortCheckButton, @NonNull PortCheckedApplicationBinding applicationPorts, @NonNull PortCheckedBaseBinding basePorts, @NonNull PortCheckedCameraBinding cameraPorts) {
    this.rootView = rootView;
    this.okPortCheckButton = okPortCheckButton;
    this.applicationPorts = applicationPorts;
    this.basePorts = basePorts;
    this.cameraPorts = cameraPorts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_port_checker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ok_portCheckButton;
      DTVTextView okPortCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (okPortCheckButton == null) {
        break missingId;
      }

      id = R.id.port_app_area;
      View applicationPorts = ViewBindings.findChildViewById(rootView, id);
      if (applicationPorts == null) {
        break missingId;
      }
      PortCheckedApplicationBinding binding_applicationPorts = PortCheckedApplicationBinding.bind(applicationPorts);

      id = R.id.port_base_area;
      View basePorts = ViewBindings.findChildViewById(rootView, id);
      if (basePorts == null) {
        break missingId;
      }
      PortCheckedBaseBinding binding_basePorts = PortCheckedBaseBinding.bind(basePorts);

      id = R.id.port_camera_area;
      View cameraPorts = ViewBindings.findChildViewById(rootView, id);
      if (cameraPorts == null) {
        break missingId;
      }
      PortCheckedCameraBinding binding_cameraPorts = PortCheckedCameraBinding.bind(cameraPorts);

      return new FragmentPortCheckerDialogBinding((ScrollView) rootView, okPortCheckButton, binding_applicationPorts, binding_basePorts, binding_cameraPorts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

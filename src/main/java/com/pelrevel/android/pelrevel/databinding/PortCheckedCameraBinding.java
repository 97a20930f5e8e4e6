/*
 * Binds the port_checked_camera layout: inflate creates the views and bind resolves three required
 * children by ID. It keeps the port text and the pass/fail icon alongside the ConstraintLayout
 * root, and a missing child aborts with an exception naming its resource.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PortCheckedCameraBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView checkedPorts;

  public final ImageView passedFailedIcon;

  public PortCheckedCameraBinding(ConstraintLayout rootView,
      DTVTextView checkedPorts, ImageView passedFailedIcon) {
    this.rootView = rootView;
    this.checkedPorts = checkedPorts;
    this.passedFailedIcon = passedFailedIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PortCheckedCameraBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the failing ID, so the order
    // of lookups decides which name is reported when several views are missing.
    missingId: {
      id = R.id.base_unable_to_connect_body_camera;
      // Checked for presence only; the binding holds no field for it.
      DTVTextView baseUnableToConnectBodyCamera = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (baseUnableToConnectBodyCamera == null) {
        break missingId;
      }

      id = R.id.checked_camera_ports;
      DTVTextView checkedPorts = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkedPorts == null) {
        break missingId;
      }

      id = R.id.passedFailedPorts_Camera;
      ImageView passedFailedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passedFailedIcon == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new PortCheckedCameraBinding((ConstraintLayout) rootView, checkedPorts,
          passedFailedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PortCheckedCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortCheckedCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here. Adding happens only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.port_checked_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

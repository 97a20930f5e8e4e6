/*
 * Binds the port_checked_base layout into typed fields: inflate builds the view tree and passes
 * its root to bind, which finds each required child by ID and either returns a binding or throws
 * naming the first missing ID.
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

public final class PortCheckedBaseBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView checkedPorts;

  public final ImageView passedFailedIcon;

  public PortCheckedBaseBinding(ConstraintLayout rootView,
      DTVTextView checkedPorts, ImageView passedFailedIcon) {
    this.rootView = rootView;
    this.checkedPorts = checkedPorts;
    this.passedFailedIcon = passedFailedIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PortCheckedBaseBinding bind(View rootView) {
    int id;
    // On a failed lookup, break jumps here to the throw below while id still holds the ID just
    // tried. If checked_base_ports is absent, the icon lookup never runs and the message names
    // checked_base_ports.
    missingId: {
      id = R.id.base_unable_to_connect_body_base;
      // Required for binding to succeed, though not kept in the result.
      DTVTextView baseUnableToConnectBodyBase = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (baseUnableToConnectBodyBase == null) {
        break missingId;
      }

      id = R.id.checked_base_ports;
      DTVTextView checkedPorts = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkedPorts == null) {
        break missingId;
      }

      id = R.id.passedFailedPorts_Base;
      ImageView passedFailedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passedFailedIcon == null) {
        break missingId;
      }

      return new PortCheckedBaseBinding((ConstraintLayout) rootView, checkedPorts,
          passedFailedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PortCheckedBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortCheckedBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout params from it.
    // attachToParent then adds the view, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.port_checked_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

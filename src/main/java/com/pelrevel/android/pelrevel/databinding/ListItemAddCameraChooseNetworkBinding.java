/*
 * Binds a list row with a ConstraintLayout root and three required children: a security text, a
 * signal icon and an SSID text. bind looks them up in that order, stops at the first null, and
 * throws a NullPointerException naming that id. inflate builds the tree, optionally attaches it to
 * the parent, and then calls bind.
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

public final class ListItemAddCameraChooseNetworkBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the layout id security; the field name and the id differ. The same holds for
   * signalIcon (signal) and ssidText (ssid).
   */
  public final DTVTextView securityText;

  public final ImageView signalIcon;

  public final DTVTextView ssidText;

  /**
   * The parameter order starts with signalIcon, then rootView, unlike the field order; bind passes
   * arguments in this order.
   */
  public ListItemAddCameraChooseNetworkBinding(ImageView signalIcon, ConstraintLayout rootView,
      DTVTextView securityText, DTVTextView ssidText) {
    this.rootView = rootView;
    this.securityText = securityText;
    this.signalIcon = signalIcon;
    this.ssidText = ssidText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ListItemAddCameraChooseNetworkBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // id is assigned only in the failure branch. For example, with security present and signal
      // missing, id becomes R.id.signal and the ssid lookup never runs.
      DTVTextView securityText = ViewBindings.findChildViewById(rootView, R.id.security);
      if (securityText == null) {
        id = R.id.security;
        break missingId;
      }

      ImageView signalIcon = ViewBindings.findChildViewById(rootView, R.id.signal);
      if (signalIcon == null) {
        id = R.id.signal;
        break missingId;
      }

      DTVTextView ssidText = ViewBindings.findChildViewById(rootView, R.id.ssid);
      if (ssidText == null) {
        id = R.id.ssid;
        break missingId;
      }

      // Reached only when all three views were found; the cast requires a ConstraintLayout root.
      return new ListItemAddCameraChooseNetworkBinding(signalIcon, (ConstraintLayout) rootView,
          securityText, ssidText);
    }
    // getResourceName turns the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemAddCameraChooseNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddCameraChooseNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_add_camera_choose_network, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so a missing child leaves the root in the parent when the
      // exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }
}

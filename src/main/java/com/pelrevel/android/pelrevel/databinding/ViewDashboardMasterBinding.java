/*
 * Binds the view_dashboard_master layout, whose root must be a RelativeLayout containing a
 * LinearLayout card container and an ImageView settings button. The inflate overloads inflate the
 * layout and pass the root to bind. bind finds both children and stores them with the root, or
 * throws naming the first one missing.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ViewDashboardMasterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout masterCardContainer;

  @NonNull
  public final ImageView settingsBtn;

  public ViewDashboardMasterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout masterCardContainer, ImageView view) {
    this.rootView = rootView;
    this.masterCardContainer = masterCardContainer;
    // The third constructor argument becomes settingsBtn.
    this.settingsBtn = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is the inflated view, while the parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.view_dashboard_master, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.master_card_container;
      // The type is inferred from the assignment, so a view under this id that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout masterCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterCardContainer == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      // Checked only after the container is found. If the button is missing, id stays
      // R.id.settingsBtn.
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      return new ViewDashboardMasterBinding((RelativeLayout) rootView, masterCardContainer, settingsBtn);
    }
    // id names the first child that failed. If both are missing, master_card_container is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class SbMasterSettingsLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView addressTextView;

  @NonNull
  public final View arrow;

  @NonNull
  public final DTVTextView locationNameTextView;

  public SbMasterSettingsLocationBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView addressTextView, @NonNull View arrow, @NonNull DTVTextView locationNameTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.arrow = arrow;
    this.locationNameTextView = locationNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbMasterSettingsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMasterSettingsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_master_settings_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbMasterSettingsLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_text_view;
      DTVTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.arrow;
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.location_name_text_view;
      DTVTextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      return new SbMasterSettingsLocationBinding((LinearLayout) rootView, addressTextView, arrow, locationNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

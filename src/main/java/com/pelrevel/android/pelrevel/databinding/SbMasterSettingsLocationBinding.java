package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class SbMasterSettingsLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DTVTextView addressTextView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Guideline guidelineLocation;

  @NonNull
  public final DTVTextView incompleteSetupTextView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final DTVTextView locationNameTextView;

  @NonNull
  public final DTVTextView switchLocation;

  public SbMasterSettingsLocationBinding(@NonNull ConstraintLayout rootView, @NonNull DTVTextView addressTextView, @NonNull ImageView arrow, @NonNull Guideline guidelineLocation, @NonNull DTVTextView incompleteSetupTextView, @NonNull ImageView locationIcon, @NonNull DTVTextView locationNameTextView, @NonNull DTVTextView switchLocation) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.arrow = arrow;
    this.guidelineLocation = guidelineLocation;
    this.incompleteSetupTextView = incompleteSetupTextView;
    this.locationIcon = locationIcon;
    this.locationNameTextView = locationNameTextView;
    this.switchLocation = switchLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.address_text_view;
      DTVTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.guideline_location;
      Guideline guidelineLocation = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocation == null) {
        break missingId;
      }

      id = R.id.incomplete_setup_text_view;
      DTVTextView incompleteSetupTextView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSetupTextView == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_name_text_view;
      DTVTextView locationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.switch_location;
      DTVTextView switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      return new SbMasterSettingsLocationBinding((ConstraintLayout) rootView, addressTextView, arrow, guidelineLocation, incompleteSetupTextView, locationIcon, locationNameTextView, switchLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

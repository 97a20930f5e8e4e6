/*
 * Binds the add-device progress layout to typed fields for its cancel and OK buttons, instruction
 * and PIN texts, title, nav image and spinner. inflate creates the layout without a parent and
 * checks eleven child IDs in sequence, each of which must exist; the first absent one ends
 * construction with a NullPointerException naming it. Some required views are only checked, not
 * stored, so the binding exposes eight views plus the root, all guaranteed non-null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityHaAddDeviceProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The cancelBtn ID is cast to ImageButton in this layout, while the delete-device binding casts
   * the same ID to AppCompatImageView; each cast must match the element type in its own layout.
   */
  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final DTVTextView firstInstructionsText;

  @NonNull
  public final DTVTextView secondInstructionsText;

  @NonNull
  public final DTVTextView navTitle;

  @NonNull
  public final DTVButton okButton;

  @NonNull
  public final DTVTextView pinText;

  @NonNull
  public final AppCompatImageView rightNavImage;

  @NonNull
  public final ImageView spinningAddDeviceImage;

  public ActivityHaAddDeviceProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull DTVTextView firstInstructionsText,
      @NonNull DTVTextView secondInstructionsText, @NonNull DTVTextView navTitle,
      @NonNull DTVButton okButton, @NonNull DTVTextView pinText,
      @NonNull AppCompatImageView rightNavImage, @NonNull ImageView spinningAddDeviceImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstInstructionsText = firstInstructionsText;
    this.secondInstructionsText = secondInstructionsText;
    this.navTitle = navTitle;
    this.okButton = okButton;
    this.pinText = pinText;
    this.rightNavImage = rightNavImage;
    this.spinningAddDeviceImage = spinningAddDeviceImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHaAddDeviceProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout parameters;
    // the caller must place getRoot in a view hierarchy.
    View rootView = inflater.inflate(R.layout.activity_ha_add_device_progress, null, false);
    int id;
    missingId: {
      id = R.id.cancelBtn;
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
      if (cancelButton == null) {
        break missingId;
      }

      // device_image must exist for inflate to succeed, though the binding keeps no field for it;
      // the same applies to half_height_guideline and navigation_bar.
      id = R.id.device_image;
      AppCompatImageView deviceImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.device_image);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.half_height_guideline;
      Guideline halfHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      if (halfHeightGuideline == null) {
        break missingId;
      }
      // header_height_guideline is the only lookup here without a null check, so its absence does
      // not stop inflate.
      Guideline headerHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);

      id = R.id.instructions1TextView;
      DTVTextView firstInstructionsText = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.instructions1TextView);
      if (firstInstructionsText == null) {
        break missingId;
      }

      id = R.id.instructions2TextView;
      DTVTextView secondInstructionsText = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.instructions2TextView);
      if (secondInstructionsText == null) {
        break missingId;
      }

      id = R.id.nav_title;
      DTVTextView navTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.nav_title);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.okBtn;
      DTVButton okButton = (DTVButton) ViewBindings.findChildViewById(rootView, R.id.okBtn);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pinTextView;
      DTVTextView pinText = (DTVTextView) ViewBindings.findChildViewById(rootView, R.id.pinTextView);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.right_nav_image;
      AppCompatImageView rightNavImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.right_nav_image);
      if (rightNavImage == null) {
        break missingId;
      }

      id = R.id.spinningAddDeviceImageView;
      ImageView spinningAddDeviceImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.spinningAddDeviceImageView);
      if (spinningAddDeviceImage == null) {
        break missingId;
      }

      // Reaching this return means all eleven checks passed; the root is cast to ConstraintLayout,
      // which the layout's top element must be.
      return new ActivityHaAddDeviceProgressBinding((ConstraintLayout) rootView, cancelButton,
          firstInstructionsText, secondInstructionsText, navTitle, okButton, pinText, rightNavImage,
          spinningAddDeviceImage);
    }
    // If, say, cancelBtn exists but device_image does not, id still holds device_image's ID and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

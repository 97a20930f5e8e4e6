/*
 * Binds the six controls of the delete-device layout to typed fields. inflate builds the layout
 * with no parent, resolves each child by ID in declaration order and builds the binding only when
 * all six exist; otherwise it throws a NullPointerException naming the first missing ID. Every
 * field of a returned binding is therefore non-null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityDeleteHaDeviceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final DTVButton secondaryCancelButton;

  @NonNull
  public final DTVTextView firstInstructionsText;

  @NonNull
  public final DTVTextView secondInstructionsText;

  @NonNull
  public final DTVButton removeFailedDeviceButton;

  @NonNull
  public final ImageView spinningDeviceImage;

  public ActivityDeleteHaDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull DTVButton secondaryCancelButton,
      @NonNull DTVTextView firstInstructionsText, @NonNull DTVTextView secondInstructionsText,
      @NonNull DTVButton removeFailedDeviceButton, @NonNull ImageView spinningDeviceImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.secondaryCancelButton = secondaryCancelButton;
    this.firstInstructionsText = firstInstructionsText;
    this.secondInstructionsText = secondInstructionsText;
    this.removeFailedDeviceButton = removeFailedDeviceButton;
    this.spinningDeviceImage = spinningDeviceImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteHaDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater neither attaches the root nor supplies container layout
    // parameters; the caller must add getRoot to the view tree.
    View rootView = inflater.inflate(R.layout.activity_delete_ha_device, null, false);
    int id;
    // Each check records its ID before testing the lookup, so a break leaves id on the failing
    // view; for example, if cancelBtn and cancelBtn2 exist but instructions1TextView does not, the
    // message names instructions1TextView.
    missingId: {
      id = R.id.cancelBtn;
      // cancelBtn is cast to AppCompatImageView here, so the cast fails if the layout declares
      // that element as a type that is not one.
      AppCompatImageView cancelButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelBtn2;
      DTVButton secondaryCancelButton = (DTVButton) ViewBindings.findChildViewById(rootView, R.id.cancelBtn2);
      if (secondaryCancelButton == null) {
        break missingId;
      }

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

      id = R.id.removeFailedDeviceBtn;
      DTVButton removeFailedDeviceButton = (DTVButton) ViewBindings.findChildViewById(rootView, R.id.removeFailedDeviceBtn);
      if (removeFailedDeviceButton == null) {
        break missingId;
      }

      id = R.id.spinningDeviceImageView;
      ImageView spinningDeviceImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.spinningDeviceImageView);
      if (spinningDeviceImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level element must be a FrameLayout
      // or a subclass of it.
      return new ActivityDeleteHaDeviceBinding((FrameLayout) rootView, cancelButton,
          secondaryCancelButton, firstInstructionsText, secondInstructionsText,
          removeFailedDeviceButton, spinningDeviceImage);
    }
    // Reached only through a break, and turns the stored numeric ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

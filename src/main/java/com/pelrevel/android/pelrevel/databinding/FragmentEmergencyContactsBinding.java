package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentEmergencyContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView primaryFirst;

  @NonNull
  public final DTVTextView primaryLast;

  @NonNull
  public final DTVEditTextChangedView primaryPhone;

  @NonNull
  public final DTVTextView secondaryFirst;

  @NonNull
  public final DTVTextView secondaryLast;

  @NonNull
  public final DTVEditTextChangedView secondaryPhone;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final DTVButton saveButton;

  public FragmentEmergencyContactsBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView primaryFirst, @NonNull DTVTextView primaryLast, @NonNull DTVEditTextChangedView primaryPhone, @NonNull DTVTextView secondaryFirst, @NonNull DTVTextView secondaryLast, @NonNull DTVEditTextChangedView secondaryPhone, @NonNull DTVButton cancelButton, @NonNull DTVButton saveButton) {
    this.rootView = rootView;
    this.primaryFirst = primaryFirst;
    this.primaryLast = primaryLast;
    this.primaryPhone = primaryPhone;
    this.secondaryFirst = secondaryFirst;
    this.secondaryLast = secondaryLast;
    this.secondaryPhone = secondaryPhone;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emergency_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_first;
      DTVTextView primaryFirst = ViewBindings.findChildViewById(rootView, id);
      if (primaryFirst == null) {
        break missingId;
      }

      id = R.id.primary_last;
      DTVTextView primaryLast = ViewBindings.findChildViewById(rootView, id);
      if (primaryLast == null) {
        break missingId;
      }

      id = R.id.primary_phone;
      DTVEditTextChangedView primaryPhone = ViewBindings.findChildViewById(rootView, id);
      if (primaryPhone == null) {
        break missingId;
      }

      id = R.id.secondary_first;
      DTVTextView secondaryFirst = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFirst == null) {
        break missingId;
      }

      id = R.id.secondary_last;
      DTVTextView secondaryLast = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLast == null) {
        break missingId;
      }

      id = R.id.secondary_phone;
      DTVEditTextChangedView secondaryPhone = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPhone == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentEmergencyContactsBinding((LinearLayout) rootView, primaryFirst, primaryLast, primaryPhone, secondaryFirst, secondaryLast, secondaryPhone, cancelButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

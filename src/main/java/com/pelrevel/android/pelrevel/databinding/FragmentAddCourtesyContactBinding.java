package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentAddCourtesyContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addButtonLinearLayout;

  @NonNull
  public final ViewLabeledSwitchBinding alarmVerification;

  @NonNull
  public final DTVTextView cancelButtonTextView;

  @NonNull
  public final DTVEditTextChangedView firstName;

  @NonNull
  public final DTVEditTextChangedView inputField;

  @NonNull
  public final DTVEditTextChangedView lastName;

  @NonNull
  public final DTVEditTextChangedView primaryPhone;

  @NonNull
  public final AppCompatSpinner relationship;

  @NonNull
  public final DTVEditTextChangedView secondaryPhone;

  public FragmentAddCourtesyContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addButtonLinearLayout, @NonNull ViewLabeledSwitchBinding alarmVerification, @NonNull DTVTextView cancelButtonTextView, @NonNull DTVEditTextChangedView firstName, @NonNull DTVEditTextChangedView inputField, @NonNull DTVEditTextChangedView lastName, @NonNull DTVEditTextChangedView primaryPhone, @NonNull AppCompatSpinner relationship, @NonNull DTVEditTextChangedView secondaryPhone) {
    this.rootView = rootView;
    this.addButtonLinearLayout = addButtonLinearLayout;
    this.alarmVerification = alarmVerification;
    this.cancelButtonTextView = cancelButtonTextView;
    this.firstName = firstName;
    this.inputField = inputField;
    this.lastName = lastName;
    this.primaryPhone = primaryPhone;
    this.relationship = relationship;
    this.secondaryPhone = secondaryPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCourtesyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCourtesyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_courtesy_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCourtesyContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_button_linear_layout;
      LinearLayout addButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.alarm_verification;
      View alarmVerification = ViewBindings.findChildViewById(rootView, id);
      if (alarmVerification == null) {
        break missingId;
      }
      ViewLabeledSwitchBinding binding_alarmVerification = ViewLabeledSwitchBinding.bind(alarmVerification);

      id = R.id.cancel_button_text_view;
      DTVTextView cancelButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTextView == null) {
        break missingId;
      }

      id = R.id.firstName;
      DTVEditTextChangedView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.input_field;
      DTVEditTextChangedView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.lastName;
      DTVEditTextChangedView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.primary_phone;
      DTVEditTextChangedView primaryPhone = ViewBindings.findChildViewById(rootView, id);
      if (primaryPhone == null) {
        break missingId;
      }

      id = R.id.relationship;
      AppCompatSpinner relationship = ViewBindings.findChildViewById(rootView, id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.secondary_phone;
      DTVEditTextChangedView secondaryPhone = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPhone == null) {
        break missingId;
      }

      return new FragmentAddCourtesyContactBinding((LinearLayout) rootView, addButtonLinearLayout, binding_alarmVerification, cancelButtonTextView, firstName, inputField, lastName, primaryPhone, relationship, secondaryPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatSpinner;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat biometricSwitch;

  @NonNull
  public final AppCompatSpinner carrierSpinner;

  @NonNull
  public final DTVButton deleteAccountButton;

  @NonNull
  public final DTVEditTextChangedView emailEditText;

  @NonNull
  public final SwitchCompat emailNotificationSwitch;

  @NonNull
  public final DTVEditTextChangedView firstNameEditText;

  @NonNull
  public final DTVEditTextChangedView lastNameEditText;

  @NonNull
  public final DTVEditTextChangedView phoneEditText;

  @NonNull
  public final AppCompatImageView profileImageView;

  @NonNull
  public final SwitchCompat pushNotificationSwitch;

  @NonNull
  public final SwitchCompat smsNotificationSwitch;

  @NonNull
  public final DTVButton uploadPhotoButton;

  @NonNull
  public final LinearLayout changePwdLayout;

  @NonNull
  public final LinearLayout changeUsernameLayout;

  @NonNull
  public final LinearLayout securityQuestionLayout;

  @NonNull
  public final LinearLayout mfaLayout;

  @NonNull
  public final LinearLayout trustedDevicesLayout;

  public FragmentMyProfileBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat biometricSwitch, @NonNull AppCompatSpinner carrierSpinner, @NonNull DTVButton deleteAccountButton, @NonNull DTVEditTextChangedView emailEditText, @NonNull SwitchCompat emailNotificationSwitch, @NonNull DTVEditTextChangedView firstNameEditText, @NonNull DTVEditTextChangedView lastNameEditText, @NonNull DTVEditTextChangedView phoneEditText, @NonNull AppCompatImageView profileImageView, @NonNull SwitchCompat pushNotificationSwitch, @NonNull SwitchCompat smsNotificationSwitch, @NonNull DTVButton uploadPhotoButton, @NonNull LinearLayout changePwdLayout, @NonNull LinearLayout changeUsernameLayout, @NonNull LinearLayout securityQuestionLayout, @NonNull LinearLayout mfaLayout, @NonNull LinearLayout trustedDevicesLayout) {
    this.rootView = rootView;
    this.biometricSwitch = biometricSwitch;
    this.carrierSpinner = carrierSpinner;
    this.deleteAccountButton = deleteAccountButton;
    this.emailEditText = emailEditText;
    this.emailNotificationSwitch = emailNotificationSwitch;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.phoneEditText = phoneEditText;
    this.profileImageView = profileImageView;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.smsNotificationSwitch = smsNotificationSwitch;
    this.uploadPhotoButton = uploadPhotoButton;
    this.changePwdLayout = changePwdLayout;
    this.changeUsernameLayout = changeUsernameLayout;
    this.securityQuestionLayout = securityQuestionLayout;
    this.mfaLayout = mfaLayout;
    this.trustedDevicesLayout = trustedDevicesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.biometric_switch;
      SwitchCompat biometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.carrier_spinner;
      AppCompatSpinner carrierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (carrierSpinner == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      DTVButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      DTVEditTextChangedView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_notification_switch;
      SwitchCompat emailNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      DTVEditTextChangedView firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      DTVEditTextChangedView lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      DTVEditTextChangedView phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      AppCompatImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.push_notification_switch;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.sms_notification_switch;
      SwitchCompat smsNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.upload_photo_button;
      DTVButton uploadPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      id = R.id.change_pwd_layout;
      LinearLayout changePwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePwdLayout == null) {
        break missingId;
      }

      id = R.id.change_username_layout;
      LinearLayout changeUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameLayout == null) {
        break missingId;
      }

      id = R.id.security_question_layout;
      LinearLayout securityQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionLayout == null) {
        break missingId;
      }

      id = R.id.mfa_layout;
      LinearLayout mfaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mfaLayout == null) {
        break missingId;
      }

      id = R.id.trusted_devices_layout;
      LinearLayout trustedDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (trustedDevicesLayout == null) {
        break missingId;
      }

      return new FragmentMyProfileBinding((LinearLayout) rootView, biometricSwitch, carrierSpinner, deleteAccountButton, emailEditText, emailNotificationSwitch, firstNameEditText, lastNameEditText, phoneEditText, profileImageView, pushNotificationSwitch, smsNotificationSwitch, uploadPhotoButton, changePwdLayout, changeUsernameLayout, securityQuestionLayout, mfaLayout, trustedDevicesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentCreateNewPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView confirmNewPasswordEditText;

  @NonNull
  public final LinearLayout confirmNewPasswordEditTextContainer;

  @NonNull
  public final DTVEditTextChangedView newPasswordEditText;

  @NonNull
  public final LinearLayout newPasswordEditTextContainer;

  @NonNull
  public final DTVTextView newPasswordInstructionsMessage;

  @NonNull
  public final DTVTextView passwordNotMatchingTextView;

  public FragmentCreateNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView confirmNewPasswordEditText, @NonNull LinearLayout confirmNewPasswordEditTextContainer, @NonNull DTVEditTextChangedView newPasswordEditText, @NonNull LinearLayout newPasswordEditTextContainer, @NonNull DTVTextView newPasswordInstructionsMessage, @NonNull DTVTextView passwordNotMatchingTextView) {
    this.rootView = rootView;
    this.confirmNewPasswordEditText = confirmNewPasswordEditText;
    this.confirmNewPasswordEditTextContainer = confirmNewPasswordEditTextContainer;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordEditTextContainer = newPasswordEditTextContainer;
    this.newPasswordInstructionsMessage = newPasswordInstructionsMessage;
    this.passwordNotMatchingTextView = passwordNotMatchingTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_new_password_edit_text;
      DTVEditTextChangedView confirmNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirm_new_password_edit_text_container;
      LinearLayout confirmNewPasswordEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordEditTextContainer == null) {
        break missingId;
      }

      id = R.id.new_password_edit_text;
      DTVEditTextChangedView newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.new_password_edit_text_container;
      LinearLayout newPasswordEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditTextContainer == null) {
        break missingId;
      }

      id = R.id.new_password_instructions_message;
      DTVTextView newPasswordInstructionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInstructionsMessage == null) {
        break missingId;
      }

      id = R.id.password_not_matching_text_view;
      DTVTextView passwordNotMatchingTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordNotMatchingTextView == null) {
        break missingId;
      }

      return new FragmentCreateNewPasswordBinding((LinearLayout) rootView, confirmNewPasswordEditText, confirmNewPasswordEditTextContainer, newPasswordEditText, newPasswordEditTextContainer, newPasswordInstructionsMessage, passwordNotMatchingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

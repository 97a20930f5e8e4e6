package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBWrappedListView;
import com.pelrevel.phone.R;

public final class FragmentOnboardUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout introContainer;

  @NonNull
  public final SBWrappedListView userTypeListView;

  @NonNull
  public final DTVButton addUsersButton;

  @NonNull
  public final DTVButton doItLaterButton;

  @NonNull
  public final ScrollView userInputContainer;

  @NonNull
  public final DTVEditTextChangedView firstNameEditText;

  @NonNull
  public final DTVEditTextChangedView lastNameEditText;

  @NonNull
  public final Spinner userTypeSpinner;

  @NonNull
  public final LinearLayout userCodeContainer;

  @NonNull
  public final DTVEditTextChangedView userCodeEditText;

  @NonNull
  public final DTVTextView emailTextView;

  @NonNull
  public final DTVEditTextChangedView emailEditText;

  @NonNull
  public final DTVButton saveUserButton;

  @NonNull
  public final LinearLayout userListContainer;

  @NonNull
  public final SBWrappedListView userListView;

  @NonNull
  public final DTVButton addAnotherUserButton;

  @NonNull
  public final DTVButton finishSetupButton;

  public FragmentOnboardUsersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout introContainer, @NonNull SBWrappedListView userTypeListView, @NonNull DTVButton addUsersButton, @NonNull DTVButton doItLaterButton, @NonNull ScrollView userInputContainer, @NonNull DTVEditTextChangedView firstNameEditText, @NonNull DTVEditTextChangedView lastNameEditText, @NonNull Spinner userTypeSpinner, @NonNull LinearLayout userCodeContainer, @NonNull DTVEditTextChangedView userCodeEditText, @NonNull DTVTextView emailTextView, @NonNull DTVEditTextChangedView emailEditText, @NonNull DTVButton saveUserButton, @NonNull LinearLayout userListContainer, @NonNull SBWrappedListView userListView, @NonNull DTVButton addAnotherUserButton, @NonNull DTVButton finishSetupButton) {
    this.rootView = rootView;
    this.introContainer = introContainer;
    this.userTypeListView = userTypeListView;
    this.addUsersButton = addUsersButton;
    this.doItLaterButton = doItLaterButton;
    this.userInputContainer = userInputContainer;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.userTypeSpinner = userTypeSpinner;
    this.userCodeContainer = userCodeContainer;
    this.userCodeEditText = userCodeEditText;
    this.emailTextView = emailTextView;
    this.emailEditText = emailEditText;
    this.saveUserButton = saveUserButton;
    this.userListContainer = userListContainer;
    this.userListView = userListView;
    this.addAnotherUserButton = addAnotherUserButton;
    this.finishSetupButton = finishSetupButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro_container;
      LinearLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = R.id.user_type_list_view;
      SBWrappedListView userTypeListView = ViewBindings.findChildViewById(rootView, id);
      if (userTypeListView == null) {
        break missingId;
      }

      id = R.id.add_users_button;
      DTVButton addUsersButton = ViewBindings.findChildViewById(rootView, id);
      if (addUsersButton == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      DTVButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.user_input_container;
      ScrollView userInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInputContainer == null) {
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

      id = R.id.user_type_spinner;
      Spinner userTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userTypeSpinner == null) {
        break missingId;
      }

      id = R.id.user_code_container;
      LinearLayout userCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (userCodeContainer == null) {
        break missingId;
      }

      id = R.id.user_code_edit_text;
      DTVEditTextChangedView userCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (userCodeEditText == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      DTVTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      DTVEditTextChangedView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.save_user_button;
      DTVButton saveUserButton = ViewBindings.findChildViewById(rootView, id);
      if (saveUserButton == null) {
        break missingId;
      }

      id = R.id.user_list_container;
      LinearLayout userListContainer = ViewBindings.findChildViewById(rootView, id);
      if (userListContainer == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      SBWrappedListView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      id = R.id.add_another_user_button;
      DTVButton addAnotherUserButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherUserButton == null) {
        break missingId;
      }

      id = R.id.finish_setup_button;
      DTVButton finishSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (finishSetupButton == null) {
        break missingId;
      }

      return new FragmentOnboardUsersBinding((FrameLayout) rootView, introContainer, userTypeListView, addUsersButton, doItLaterButton, userInputContainer, firstNameEditText, lastNameEditText, userTypeSpinner, userCodeContainer, userCodeEditText, emailTextView, emailEditText, saveUserButton, userListContainer, userListView, addAnotherUserButton, finishSetupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentChangeUsernameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView currentUsernameText;

  @NonNull
  public final DTVTextView hiddenOnFocusView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final DTVEditText passwordInput;

  @NonNull
  public final DTVButton saveButton;

  @NonNull
  public final DTVTextView shownOnFocusView;

  @NonNull
  public final DTVTextView usernameError;

  @NonNull
  public final DTVTextView usernameHint;

  @NonNull
  public final DTVEditText usernameInput;

  public FragmentChangeUsernameBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView currentUsernameText, @NonNull DTVTextView hiddenOnFocusView, @NonNull LinearLayout inputContainer, @NonNull ProgressBar loadingIndicator, @NonNull DTVEditText passwordInput, @NonNull DTVButton saveButton, @NonNull DTVTextView shownOnFocusView, @NonNull DTVTextView usernameError, @NonNull DTVTextView usernameHint, @NonNull DTVEditText usernameInput) {
    this.rootView = rootView;
    this.currentUsernameText = currentUsernameText;
    this.hiddenOnFocusView = hiddenOnFocusView;
    this.inputContainer = inputContainer;
    this.loadingIndicator = loadingIndicator;
    this.passwordInput = passwordInput;
    this.saveButton = saveButton;
    this.shownOnFocusView = shownOnFocusView;
    this.usernameError = usernameError;
    this.usernameHint = usernameHint;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUsernameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_username_text;
      DTVTextView currentUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (currentUsernameText == null) {
        break missingId;
      }

      id = R.id.hidden_on_focus_view;
      DTVTextView hiddenOnFocusView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenOnFocusView == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.password_input;
      DTVEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shown_on_focus_view;
      DTVTextView shownOnFocusView = ViewBindings.findChildViewById(rootView, id);
      if (shownOnFocusView == null) {
        break missingId;
      }

      id = R.id.username_error;
      DTVTextView usernameError = ViewBindings.findChildViewById(rootView, id);
      if (usernameError == null) {
        break missingId;
      }

      id = R.id.username_hint;
      DTVTextView usernameHint = ViewBindings.findChildViewById(rootView, id);
      if (usernameHint == null) {
        break missingId;
      }

      id = R.id.username_input;
      DTVEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      return new FragmentChangeUsernameBinding((LinearLayout) rootView, currentUsernameText, hiddenOnFocusView, inputContainer, loadingIndicator, passwordInput, saveButton, shownOnFocusView, usernameError, usernameHint, usernameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

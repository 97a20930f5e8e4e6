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
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentActivitationCodeErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton changeAccountButton;

  @NonNull
  public final DTVTextView codeErrorDescriptionText;

  @NonNull
  public final DTVButton notNowButton;

  public FragmentActivitationCodeErrorBinding(@NonNull LinearLayout rootView, @NonNull DTVButton changeAccountButton, @NonNull DTVTextView codeErrorDescriptionText, @NonNull DTVButton notNowButton) {
    this.rootView = rootView;
    this.changeAccountButton = changeAccountButton;
    this.codeErrorDescriptionText = codeErrorDescriptionText;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitationCodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitationCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activitation_code_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitationCodeErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_account_button;
      DTVButton changeAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAccountButton == null) {
        break missingId;
      }

      id = R.id.code_error_description_text;
      DTVTextView codeErrorDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorDescriptionText == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      DTVButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      return new FragmentActivitationCodeErrorBinding((LinearLayout) rootView, changeAccountButton, codeErrorDescriptionText, notNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

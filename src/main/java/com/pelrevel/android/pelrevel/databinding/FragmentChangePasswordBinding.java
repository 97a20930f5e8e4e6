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
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import android.widget.ProgressBar;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditText currentPassword;

  @Nullable
  public final SBNavigationBar navBar;

  @NonNull
  public final DTVEditText password;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DTVTextView stepInstruction;

  @NonNull
  public final DTVEditText verifyPassword;

  public FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull DTVEditText currentPassword, @Nullable SBNavigationBar navBar, @NonNull DTVEditText password, @NonNull ProgressBar progressBar, @NonNull DTVTextView stepInstruction, @NonNull DTVEditText verifyPassword) {
    this.rootView = rootView;
    this.currentPassword = currentPassword;
    this.navBar = navBar;
    this.password = password;
    this.progressBar = progressBar;
    this.stepInstruction = stepInstruction;
    this.verifyPassword = verifyPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_password;
      DTVEditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      SBNavigationBar navBar = ViewBindings.findChildViewById(rootView, R.id.nav_bar);

      id = R.id.password;
      DTVEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.step_instruction;
      DTVTextView stepInstruction = ViewBindings.findChildViewById(rootView, id);
      if (stepInstruction == null) {
        break missingId;
      }

      id = R.id.verify_password;
      DTVEditText verifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (verifyPassword == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((LinearLayout) rootView, currentPassword, navBar, password, progressBar, stepInstruction, verifyPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

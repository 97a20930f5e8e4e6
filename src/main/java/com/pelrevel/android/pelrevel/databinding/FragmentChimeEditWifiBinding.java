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
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class FragmentChimeEditWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final DTVEditTextChangedView passwordEditText;

  @NonNull
  public final ViewSaveProgressBinding progressLayout;

  @NonNull
  public final DTVButton saveWirelessInfoBtn;

  @NonNull
  public final AppCompatSpinner securitySpinner;

  @NonNull
  public final DTVEditTextChangedView ssidEditText;

  public FragmentChimeEditWifiBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull DTVEditTextChangedView passwordEditText, @NonNull ViewSaveProgressBinding progressLayout, @NonNull DTVButton saveWirelessInfoBtn, @NonNull AppCompatSpinner securitySpinner, @NonNull DTVEditTextChangedView ssidEditText) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.passwordEditText = passwordEditText;
    this.progressLayout = progressLayout;
    this.saveWirelessInfoBtn = saveWirelessInfoBtn;
    this.securitySpinner = securitySpinner;
    this.ssidEditText = ssidEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChimeEditWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChimeEditWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chime_edit_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChimeEditWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      DTVEditTextChangedView passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ViewSaveProgressBinding binding_progressLayout = ViewSaveProgressBinding.bind(progressLayout);

      id = R.id.save_wireless_info_btn;
      DTVButton saveWirelessInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveWirelessInfoBtn == null) {
        break missingId;
      }

      id = R.id.security_spinner;
      AppCompatSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.ssid_edit_text;
      DTVEditTextChangedView ssidEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditText == null) {
        break missingId;
      }

      return new FragmentChimeEditWifiBinding((LinearLayout) rootView, navigationBar, passwordEditText, binding_progressLayout, saveWirelessInfoBtn, securitySpinner, ssidEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ViewCameraConnectToNetworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView headerTextView;

  @NonNull
  public final DTVEditTextChangedView ssidEditText;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final DTVEditTextChangedView passwordEditText;

  @NonNull
  public final AppCompatSpinner securitySpinner;

  @NonNull
  public final LinearLayout wepOptionLayout;

  @NonNull
  public final DTVCheckBox passphraseCheckBox;

  @NonNull
  public final DTVCheckBox asciiKeyCheckBox;

  @NonNull
  public final DTVCheckBox hexKeyCheckBox;

  @NonNull
  public final DTVButton connectToNetworkButton;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final DTVButton connectBackButton;

  public ViewCameraConnectToNetworkBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView headerTextView, @NonNull DTVEditTextChangedView ssidEditText, @NonNull LinearLayout passwordLayout, @NonNull DTVEditTextChangedView passwordEditText, @NonNull AppCompatSpinner securitySpinner, @NonNull LinearLayout wepOptionLayout, @NonNull DTVCheckBox passphraseCheckBox, @NonNull DTVCheckBox asciiKeyCheckBox, @NonNull DTVCheckBox hexKeyCheckBox, @NonNull DTVButton connectToNetworkButton, @NonNull AppCompatImageView helpIcon, @NonNull DTVButton connectBackButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.ssidEditText = ssidEditText;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.securitySpinner = securitySpinner;
    this.wepOptionLayout = wepOptionLayout;
    this.passphraseCheckBox = passphraseCheckBox;
    this.asciiKeyCheckBox = asciiKeyCheckBox;
    this.hexKeyCheckBox = hexKeyCheckBox;
    this.connectToNetworkButton = connectToNetworkButton;
    this.helpIcon = helpIcon;
    this.connectBackButton = connectBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraConnectToNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraConnectToNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_connect_to_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraConnectToNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerTextView;
      DTVTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.ssidEditText;
      DTVEditTextChangedView ssidEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      DTVEditTextChangedView passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.securitySpinner;
      AppCompatSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.wepOptionLayout;
      LinearLayout wepOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (wepOptionLayout == null) {
        break missingId;
      }

      id = R.id.passphraseCheckBox;
      DTVCheckBox passphraseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passphraseCheckBox == null) {
        break missingId;
      }

      id = R.id.asciiKeyCheckBox;
      DTVCheckBox asciiKeyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (asciiKeyCheckBox == null) {
        break missingId;
      }

      id = R.id.hexKeyCheckBox;
      DTVCheckBox hexKeyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (hexKeyCheckBox == null) {
        break missingId;
      }

      id = R.id.connectToNetworkButton;
      DTVButton connectToNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (connectToNetworkButton == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.connectBackButton;
      DTVButton connectBackButton = ViewBindings.findChildViewById(rootView, id);
      if (connectBackButton == null) {
        break missingId;
      }

      return new ViewCameraConnectToNetworkBinding((LinearLayout) rootView, headerTextView, ssidEditText, passwordLayout, passwordEditText, securitySpinner, wepOptionLayout, passphraseCheckBox, asciiKeyCheckBox, hexKeyCheckBox, connectToNetworkButton, helpIcon, connectBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

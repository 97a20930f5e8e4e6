package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class WifiConfigPaneEapBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView connectNetworkAnonIdentity;

  @NonNull
  public final Spinner connectNetworkEapCaCertSpinner;

  @NonNull
  public final Spinner connectNetworkEapMethodSpinner;

  @NonNull
  public final Spinner connectNetworkEapPhase2AuthSpinner;

  @NonNull
  public final DTVEditTextChangedView connectNetworkIdentity;

  @NonNull
  public final DTVTextView connectNetworkName;

  @NonNull
  public final DTVEditTextChangedView connectNetworkPassword;

  @NonNull
  public final DTVTextView connectNetworkSecurity;

  @NonNull
  public final DTVTextView connectSignalStrength;

  @NonNull
  public final DTVButton connectWifiButton;

  @NonNull
  public final DTVButton forgetWifiButton;

  @NonNull
  public final DTVCheckBox wifiShowAdvance;

  public WifiConfigPaneEapBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView connectNetworkAnonIdentity, @NonNull Spinner connectNetworkEapCaCertSpinner, @NonNull Spinner connectNetworkEapMethodSpinner, @NonNull Spinner connectNetworkEapPhase2AuthSpinner, @NonNull DTVEditTextChangedView connectNetworkIdentity, @NonNull DTVTextView connectNetworkName, @NonNull DTVEditTextChangedView connectNetworkPassword, @NonNull DTVTextView connectNetworkSecurity, @NonNull DTVTextView connectSignalStrength, @NonNull DTVButton connectWifiButton, @NonNull DTVButton forgetWifiButton, @NonNull DTVCheckBox wifiShowAdvance) {
    this.rootView = rootView;
    this.connectNetworkAnonIdentity = connectNetworkAnonIdentity;
    this.connectNetworkEapCaCertSpinner = connectNetworkEapCaCertSpinner;
    this.connectNetworkEapMethodSpinner = connectNetworkEapMethodSpinner;
    this.connectNetworkEapPhase2AuthSpinner = connectNetworkEapPhase2AuthSpinner;
    this.connectNetworkIdentity = connectNetworkIdentity;
    this.connectNetworkName = connectNetworkName;
    this.connectNetworkPassword = connectNetworkPassword;
    this.connectNetworkSecurity = connectNetworkSecurity;
    this.connectSignalStrength = connectSignalStrength;
    this.connectWifiButton = connectWifiButton;
    this.forgetWifiButton = forgetWifiButton;
    this.wifiShowAdvance = wifiShowAdvance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConfigPaneEapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConfigPaneEapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_config_pane_eap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConfigPaneEapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.connect_network_anon_identity;
      DTVEditTextChangedView connectNetworkAnonIdentity = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkAnonIdentity == null) {
        break missingId;
      }

      id = R.id.connect_network_eap_ca_cert_spinner;
      Spinner connectNetworkEapCaCertSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkEapCaCertSpinner == null) {
        break missingId;
      }

      id = R.id.connect_network_eap_method_spinner;
      Spinner connectNetworkEapMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkEapMethodSpinner == null) {
        break missingId;
      }

      id = R.id.connect_network_eap_phase2_auth_spinner;
      Spinner connectNetworkEapPhase2AuthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkEapPhase2AuthSpinner == null) {
        break missingId;
      }

      id = R.id.connect_network_identity;
      DTVEditTextChangedView connectNetworkIdentity = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkIdentity == null) {
        break missingId;
      }

      id = R.id.connect_network_name;
      DTVTextView connectNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkName == null) {
        break missingId;
      }

      id = R.id.connect_network_password;
      DTVEditTextChangedView connectNetworkPassword = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkPassword == null) {
        break missingId;
      }

      id = R.id.connect_network_security;
      DTVTextView connectNetworkSecurity = ViewBindings.findChildViewById(rootView, id);
      if (connectNetworkSecurity == null) {
        break missingId;
      }

      id = R.id.connect_signal_strength;
      DTVTextView connectSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (connectSignalStrength == null) {
        break missingId;
      }

      id = R.id.connect_wifi_button;
      DTVButton connectWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiButton == null) {
        break missingId;
      }

      id = R.id.forget_wifi_button;
      DTVButton forgetWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetWifiButton == null) {
        break missingId;
      }

      id = R.id.wifi_show_advance;
      DTVCheckBox wifiShowAdvance = ViewBindings.findChildViewById(rootView, id);
      if (wifiShowAdvance == null) {
        break missingId;
      }

      return new WifiConfigPaneEapBinding((LinearLayout) rootView, connectNetworkAnonIdentity, connectNetworkEapCaCertSpinner, connectNetworkEapMethodSpinner, connectNetworkEapPhase2AuthSpinner, connectNetworkIdentity, connectNetworkName, connectNetworkPassword, connectNetworkSecurity, connectSignalStrength, connectWifiButton, forgetWifiButton, wifiShowAdvance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

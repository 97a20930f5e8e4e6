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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

public final class FragmentBaseWifiSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton actionButton;

  @NonNull
  public final DTVButton addNetworkBtn;

  @NonNull
  public final ListView baseSsidListView;

  @NonNull
  public final DTVButton btnSaveWirelessInfo;

  @NonNull
  public final DTVButton cancelBtn;

  @NonNull
  public final View noNetworkFound;

  @NonNull
  public final ViewProgressTitleDetailBinding progressLayout;

  @NonNull
  public final DTVButton retryBtn;

  @NonNull
  public final DTVEditTextChangedView ssidEdit;

  @NonNull
  public final LinearLayout wifiConfigView;

  @NonNull
  public final DTVEditTextChangedView wifiPasswordText;

  @NonNull
  public final AppCompatSpinner wifiSecurity;

  @NonNull
  public final LinearLayout wifiSelectionView;

  @NonNull
  public final SwitchCompat wifiShowPassword;

  @NonNull
  public final DTVEditTextChangedView wifiSsidText;

  @NonNull
  public final LinearLayout wifiSuccessView;

  public FragmentBaseWifiSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVButton actionButton, @NonNull DTVButton addNetworkBtn, @NonNull ListView baseSsidListView, @NonNull DTVButton btnSaveWirelessInfo, @NonNull DTVButton cancelBtn, @NonNull View noNetworkFound, @NonNull ViewProgressTitleDetailBinding progressLayout, @NonNull DTVButton retryBtn, @NonNull DTVEditTextChangedView ssidEdit, @NonNull LinearLayout wifiConfigView, @NonNull DTVEditTextChangedView wifiPasswordText, @NonNull AppCompatSpinner wifiSecurity, @NonNull LinearLayout wifiSelectionView, @NonNull SwitchCompat wifiShowPassword, @NonNull DTVEditTextChangedView wifiSsidText, @NonNull LinearLayout wifiSuccessView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addNetworkBtn = addNetworkBtn;
    this.baseSsidListView = baseSsidListView;
    this.btnSaveWirelessInfo = btnSaveWirelessInfo;
    this.cancelBtn = cancelBtn;
    this.noNetworkFound = noNetworkFound;
    this.progressLayout = progressLayout;
    this.retryBtn = retryBtn;
    this.ssidEdit = ssidEdit;
    this.wifiConfigView = wifiConfigView;
    this.wifiPasswordText = wifiPasswordText;
    this.wifiSecurity = wifiSecurity;
    this.wifiSelectionView = wifiSelectionView;
    this.wifiShowPassword = wifiShowPassword;
    this.wifiSsidText = wifiSsidText;
    this.wifiSuccessView = wifiSuccessView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWifiSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      DTVButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.add_network_btn;
      DTVButton addNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkBtn == null) {
        break missingId;
      }

      id = R.id.base_ssid_list_view;
      ListView baseSsidListView = ViewBindings.findChildViewById(rootView, id);
      if (baseSsidListView == null) {
        break missingId;
      }

      id = R.id.btn_save_wireless_info;
      DTVButton btnSaveWirelessInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWirelessInfo == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      DTVButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.noNetworkFound;
      View noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ViewProgressTitleDetailBinding binding_progressLayout = ViewProgressTitleDetailBinding.bind(progressLayout);

      id = R.id.retry_btn;
      DTVButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.ssid_edit;
      DTVEditTextChangedView ssidEdit = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdit == null) {
        break missingId;
      }

      id = R.id.wifi_config_view;
      LinearLayout wifiConfigView = ViewBindings.findChildViewById(rootView, id);
      if (wifiConfigView == null) {
        break missingId;
      }

      id = R.id.wifi_password_text;
      DTVEditTextChangedView wifiPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordText == null) {
        break missingId;
      }

      id = R.id.wifi_security;
      AppCompatSpinner wifiSecurity = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecurity == null) {
        break missingId;
      }

      id = R.id.wifi_selection_view;
      LinearLayout wifiSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelectionView == null) {
        break missingId;
      }

      id = R.id.wifi_show_password;
      SwitchCompat wifiShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiShowPassword == null) {
        break missingId;
      }

      id = R.id.wifi_ssid_text;
      DTVEditTextChangedView wifiSsidText = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidText == null) {
        break missingId;
      }

      id = R.id.wifi_success_view;
      LinearLayout wifiSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (wifiSuccessView == null) {
        break missingId;
      }

      return new FragmentBaseWifiSettingsBinding((LinearLayout) rootView, actionButton, addNetworkBtn, baseSsidListView, btnSaveWirelessInfo, cancelBtn, noNetworkFound, binding_progressLayout, retryBtn, ssidEdit, wifiConfigView, wifiPasswordText, wifiSecurity, wifiSelectionView, wifiShowPassword, wifiSsidText, wifiSuccessView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

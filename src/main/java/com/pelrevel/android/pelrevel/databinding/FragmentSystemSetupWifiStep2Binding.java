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
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentSystemSetupWifiStep2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addNetworkBtn;

  @NonNull
  public final ListView baseSsidListView;

  @NonNull
  public final DTVTextView btnSaveWirelessInfo;

  @NonNull
  public final View noNetworkFound;

  @NonNull
  public final View onPause;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVEditTextChangedView passwordInput;

  @NonNull
  public final DTVButton retryBtn;

  @NonNull
  public final DTVEditTextChangedView ssidInput;

  @NonNull
  public final ViewProgressTitleDetailBinding viewProgressLayout;

  @NonNull
  public final LinearLayout wifiConfigView;

  @NonNull
  public final DTVEditTextChangedView wifiPasswordText;

  @NonNull
  public final AppCompatSpinner wifiSecurity;

  @NonNull
  public final LinearLayout wifiSelectionView;

  @NonNull
  public final DTVEditTextChangedView wifiSsidText;

  public FragmentSystemSetupWifiStep2Binding(@NonNull LinearLayout rootView, @NonNull DTVButton addNetworkBtn, @NonNull ListView baseSsidListView, @NonNull DTVTextView btnSaveWirelessInfo, @NonNull View noNetworkFound, @NonNull View onPause, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVEditTextChangedView passwordInput, @NonNull DTVButton retryBtn, @NonNull DTVEditTextChangedView ssidInput, @NonNull ViewProgressTitleDetailBinding viewProgressLayout, @NonNull LinearLayout wifiConfigView, @NonNull DTVEditTextChangedView wifiPasswordText, @NonNull AppCompatSpinner wifiSecurity, @NonNull LinearLayout wifiSelectionView, @NonNull DTVEditTextChangedView wifiSsidText) {
    this.rootView = rootView;
    this.addNetworkBtn = addNetworkBtn;
    this.baseSsidListView = baseSsidListView;
    this.btnSaveWirelessInfo = btnSaveWirelessInfo;
    this.noNetworkFound = noNetworkFound;
    this.onPause = onPause;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.passwordInput = passwordInput;
    this.retryBtn = retryBtn;
    this.ssidInput = ssidInput;
    this.viewProgressLayout = viewProgressLayout;
    this.wifiConfigView = wifiConfigView;
    this.wifiPasswordText = wifiPasswordText;
    this.wifiSecurity = wifiSecurity;
    this.wifiSelectionView = wifiSelectionView;
    this.wifiSsidText = wifiSsidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupWifiStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupWifiStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_wifi_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupWifiStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      DTVTextView btnSaveWirelessInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWirelessInfo == null) {
        break missingId;
      }

      id = R.id.noNetworkFound;
      View noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.on_pause;
      View onPause = ViewBindings.findChildViewById(rootView, id);
      if (onPause == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.password_input;
      DTVEditTextChangedView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      DTVButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.ssid_input;
      DTVEditTextChangedView ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      id = R.id.view_progress_layout;
      View viewProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressLayout == null) {
        break missingId;
      }
      ViewProgressTitleDetailBinding binding_viewProgressLayout = ViewProgressTitleDetailBinding.bind(viewProgressLayout);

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

      id = R.id.wifi_ssid_text;
      DTVEditTextChangedView wifiSsidText = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidText == null) {
        break missingId;
      }

      return new FragmentSystemSetupWifiStep2Binding((LinearLayout) rootView, addNetworkBtn, baseSsidListView, btnSaveWirelessInfo, noNetworkFound, onPause, onboardFragmentHeaderDescription, passwordInput, retryBtn, ssidInput, binding_viewProgressLayout, wifiConfigView, wifiPasswordText, wifiSecurity, wifiSelectionView, wifiSsidText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

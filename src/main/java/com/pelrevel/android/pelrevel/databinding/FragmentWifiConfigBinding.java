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
import android.widget.ProgressBar;
import android.widget.ListView;

public final class FragmentWifiConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addNetworkButton;

  @NonNull
  public final DTVTextView connectStatusText;

  @NonNull
  public final WifiConfigPaneEapBinding includedEapNetworkLayout;

  @NonNull
  public final ActivityWifiConnectPaneOpenBinding includedOpenNetworkLayout;

  @NonNull
  public final WifiConfigPaneWpaBinding includedWpaNetworkLayout;

  @NonNull
  public final LinearLayout networkConnectContainer;

  @NonNull
  public final DTVButton scanNetworksButton;

  @NonNull
  public final ProgressBar scanningInProgress;

  @NonNull
  public final LinearLayout waitForHostProgressLayout;

  @NonNull
  public final View wifiConnecting;

  @NonNull
  public final ListView wifiNetworksList;

  @NonNull
  public final ViewWifiConfigBinding wifiConfig;

  @NonNull
  public final FragmentWifiConfigContentBinding content;

  public FragmentWifiConfigBinding(@NonNull LinearLayout rootView, @NonNull DTVButton addNetworkButton, @NonNull DTVTextView connectStatusText, @NonNull WifiConfigPaneEapBinding includedEapNetworkLayout, @NonNull ActivityWifiConnectPaneOpenBinding includedOpenNetworkLayout, @NonNull WifiConfigPaneWpaBinding includedWpaNetworkLayout, @NonNull LinearLayout networkConnectContainer, @NonNull DTVButton scanNetworksButton, @NonNull ProgressBar scanningInProgress, @NonNull LinearLayout waitForHostProgressLayout, @NonNull View wifiConnecting, @NonNull ListView wifiNetworksList, @NonNull ViewWifiConfigBinding wifiConfig, @NonNull FragmentWifiConfigContentBinding content) {
    this.rootView = rootView;
    this.addNetworkButton = addNetworkButton;
    this.connectStatusText = connectStatusText;
    this.includedEapNetworkLayout = includedEapNetworkLayout;
    this.includedOpenNetworkLayout = includedOpenNetworkLayout;
    this.includedWpaNetworkLayout = includedWpaNetworkLayout;
    this.networkConnectContainer = networkConnectContainer;
    this.scanNetworksButton = scanNetworksButton;
    this.scanningInProgress = scanningInProgress;
    this.waitForHostProgressLayout = waitForHostProgressLayout;
    this.wifiConnecting = wifiConnecting;
    this.wifiNetworksList = wifiNetworksList;
    this.wifiConfig = wifiConfig;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_network_button;
      DTVButton addNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkButton == null) {
        break missingId;
      }

      id = R.id.connect_status_text;
      DTVTextView connectStatusText = ViewBindings.findChildViewById(rootView, id);
      if (connectStatusText == null) {
        break missingId;
      }

      id = R.id.included_eap_network_layout;
      View includedEapNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedEapNetworkLayout == null) {
        break missingId;
      }
      WifiConfigPaneEapBinding binding_includedEapNetworkLayout = WifiConfigPaneEapBinding.bind(includedEapNetworkLayout);

      id = R.id.included_open_network_layout;
      View includedOpenNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedOpenNetworkLayout == null) {
        break missingId;
      }
      ActivityWifiConnectPaneOpenBinding binding_includedOpenNetworkLayout = ActivityWifiConnectPaneOpenBinding.bind(includedOpenNetworkLayout);

      id = R.id.included_wpa_network_layout;
      View includedWpaNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedWpaNetworkLayout == null) {
        break missingId;
      }
      WifiConfigPaneWpaBinding binding_includedWpaNetworkLayout = WifiConfigPaneWpaBinding.bind(includedWpaNetworkLayout);

      id = R.id.network_connect_container;
      LinearLayout networkConnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectContainer == null) {
        break missingId;
      }

      id = R.id.scan_networks_button;
      DTVButton scanNetworksButton = ViewBindings.findChildViewById(rootView, id);
      if (scanNetworksButton == null) {
        break missingId;
      }

      id = R.id.scanning_in_progress;
      ProgressBar scanningInProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningInProgress == null) {
        break missingId;
      }

      id = R.id.wait_for_host_progress_layout;
      LinearLayout waitForHostProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitForHostProgressLayout == null) {
        break missingId;
      }

      id = R.id.wifi_connecting;
      View wifiConnecting = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnecting == null) {
        break missingId;
      }

      id = R.id.wifi_networks_list;
      ListView wifiNetworksList = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworksList == null) {
        break missingId;
      }

      id = R.id.wifi_config;
      View wifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (wifiConfig == null) {
        break missingId;
      }
      ViewWifiConfigBinding binding_wifiConfig = ViewWifiConfigBinding.bind(wifiConfig);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      FragmentWifiConfigContentBinding binding_content = FragmentWifiConfigContentBinding.bind(content);

      return new FragmentWifiConfigBinding((LinearLayout) rootView, addNetworkButton, connectStatusText, binding_includedEapNetworkLayout, binding_includedOpenNetworkLayout, binding_includedWpaNetworkLayout, networkConnectContainer, scanNetworksButton, scanningInProgress, waitForHostProgressLayout, wifiConnecting, wifiNetworksList, binding_wifiConfig, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

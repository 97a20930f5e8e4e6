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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentConnectWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View btnSaveWirelessInfo;

  @NonNull
  public final ListView wifiSecurity;

  @NonNull
  public final DTVTextView wifiSsidText;

  @NonNull
  public final View inflate;

  public FragmentConnectWifiBinding(@NonNull LinearLayout rootView, @NonNull View btnSaveWirelessInfo, @NonNull ListView wifiSecurity, @NonNull DTVTextView wifiSsidText, @NonNull View inflate) {
    this.rootView = rootView;
    this.btnSaveWirelessInfo = btnSaveWirelessInfo;
    this.wifiSecurity = wifiSecurity;
    this.wifiSsidText = wifiSsidText;
    this.inflate = inflate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_wireless_info;
      View btnSaveWirelessInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWirelessInfo == null) {
        break missingId;
      }

      id = R.id.wifi_security;
      ListView wifiSecurity = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecurity == null) {
        break missingId;
      }

      id = R.id.wifi_ssid_text;
      DTVTextView wifiSsidText = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidText == null) {
        break missingId;
      }

      id = R.id.inflate;
      View inflate = ViewBindings.findChildViewById(rootView, id);
      if (inflate == null) {
        break missingId;
      }

      return new FragmentConnectWifiBinding((LinearLayout) rootView, btnSaveWirelessInfo, wifiSecurity, wifiSsidText, inflate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class FragmentWirelessSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final DTVButton addNetworkBtn;

  @Nullable
  public final ListView baseSsidList;

  @NonNull
  public final View noNetworkFound;

  @NonNull
  public final DTVTextView permissionMessage;

  @NonNull
  public final DTVButton retryBtn;

  @NonNull
  public final DTVTextView title;

  @NonNull
  public final LinearLayout wifiSelectionView;

  public FragmentWirelessSelectionBinding(@NonNull LinearLayout rootView, @Nullable DTVButton addNetworkBtn, @Nullable ListView baseSsidList, @NonNull View noNetworkFound, @NonNull DTVTextView permissionMessage, @NonNull DTVButton retryBtn, @NonNull DTVTextView title, @NonNull LinearLayout wifiSelectionView) {
    this.rootView = rootView;
    this.addNetworkBtn = addNetworkBtn;
    this.baseSsidList = baseSsidList;
    this.noNetworkFound = noNetworkFound;
    this.permissionMessage = permissionMessage;
    this.retryBtn = retryBtn;
    this.title = title;
    this.wifiSelectionView = wifiSelectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWirelessSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWirelessSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wireless_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWirelessSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DTVButton addNetworkBtn = ViewBindings.findChildViewById(rootView, R.id.add_network_btn);

      ListView baseSsidList = ViewBindings.findChildViewById(rootView, R.id.base_ssid_list);

      id = R.id.noNetworkFound;
      View noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.permission_message;
      DTVTextView permissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (permissionMessage == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      DTVButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      DTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifi_selection_view;
      LinearLayout wifiSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelectionView == null) {
        break missingId;
      }

      return new FragmentWirelessSelectionBinding((LinearLayout) rootView, addNetworkBtn, baseSsidList, noNetworkFound, permissionMessage, retryBtn, title, wifiSelectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

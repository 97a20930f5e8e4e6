package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ViewWifiConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText networkName;

  @NonNull
  public final Spinner encryptionType;

  @NonNull
  public final Spinner networkFrequency;

  @NonNull
  public final Spinner hiddenSsid;

  @NonNull
  public final EditText authentication;

  @NonNull
  public final EditText password;

  public ViewWifiConfigBinding(@NonNull LinearLayout rootView, @NonNull EditText networkName, @NonNull Spinner encryptionType, @NonNull Spinner networkFrequency, @NonNull Spinner hiddenSsid, @NonNull EditText authentication, @NonNull EditText password) {
    this.rootView = rootView;
    this.networkName = networkName;
    this.encryptionType = encryptionType;
    this.networkFrequency = networkFrequency;
    this.hiddenSsid = hiddenSsid;
    this.authentication = authentication;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wifi_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_name;
      EditText networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.encryption_type;
      Spinner encryptionType = ViewBindings.findChildViewById(rootView, id);
      if (encryptionType == null) {
        break missingId;
      }

      id = R.id.network_frequency;
      Spinner networkFrequency = ViewBindings.findChildViewById(rootView, id);
      if (networkFrequency == null) {
        break missingId;
      }

      id = R.id.hidden_ssid;
      Spinner hiddenSsid = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSsid == null) {
        break missingId;
      }

      id = R.id.authentication;
      EditText authentication = ViewBindings.findChildViewById(rootView, id);
      if (authentication == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      return new ViewWifiConfigBinding((LinearLayout) rootView, networkName, encryptionType, networkFrequency, hiddenSsid, authentication, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

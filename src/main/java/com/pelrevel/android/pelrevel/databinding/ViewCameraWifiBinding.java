package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ViewCameraWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView title;

  @NonNull
  public final DTVEditTextChangedView txtSsid;

  @NonNull
  public final DTVEditTextChangedView txtBssid;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final SwitchCompat cbWpaPsk;

  @NonNull
  public final SwitchCompat cbWpa2;

  @NonNull
  public final SwitchCompat cbWepPsk;

  public ViewCameraWifiBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView title, @NonNull DTVEditTextChangedView txtSsid, @NonNull DTVEditTextChangedView txtBssid, @NonNull AppCompatSpinner spinner, @NonNull SwitchCompat cbWpaPsk, @NonNull SwitchCompat cbWpa2, @NonNull SwitchCompat cbWepPsk) {
    this.rootView = rootView;
    this.title = title;
    this.txtSsid = txtSsid;
    this.txtBssid = txtBssid;
    this.spinner = spinner;
    this.cbWpaPsk = cbWpaPsk;
    this.cbWpa2 = cbWpa2;
    this.cbWepPsk = cbWepPsk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      DTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtSsid;
      DTVEditTextChangedView txtSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtSsid == null) {
        break missingId;
      }

      id = R.id.txtBssid;
      DTVEditTextChangedView txtBssid = ViewBindings.findChildViewById(rootView, id);
      if (txtBssid == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.cbWpaPsk;
      SwitchCompat cbWpaPsk = ViewBindings.findChildViewById(rootView, id);
      if (cbWpaPsk == null) {
        break missingId;
      }

      id = R.id.cbWpa2;
      SwitchCompat cbWpa2 = ViewBindings.findChildViewById(rootView, id);
      if (cbWpa2 == null) {
        break missingId;
      }

      id = R.id.cbWepPsk;
      SwitchCompat cbWepPsk = ViewBindings.findChildViewById(rootView, id);
      if (cbWepPsk == null) {
        break missingId;
      }

      return new ViewCameraWifiBinding((LinearLayout) rootView, title, txtSsid, txtBssid, spinner, cbWpaPsk, cbWpa2, cbWepPsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

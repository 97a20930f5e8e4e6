package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.phone.R;

public final class FragmentOnboardMonitoringPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout monitoringPasscodeLayout;

  @NonNull
  public final DTVEditText passcode;

  @NonNull
  public final DTVEditText verifyPasscode;

  public FragmentOnboardMonitoringPasscodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout monitoringPasscodeLayout, @NonNull DTVEditText passcode, @NonNull DTVEditText verifyPasscode) {
    this.rootView = rootView;
    this.monitoringPasscodeLayout = monitoringPasscodeLayout;
    this.passcode = passcode;
    this.verifyPasscode = verifyPasscode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_monitoring_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardMonitoringPasscodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monitoring_passcode_layout;
      LinearLayout monitoringPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoringPasscodeLayout == null) {
        break missingId;
      }

      id = R.id.passcode;
      DTVEditText passcode = ViewBindings.findChildViewById(rootView, id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.verify_passcode;
      DTVEditText verifyPasscode = ViewBindings.findChildViewById(rootView, id);
      if (verifyPasscode == null) {
        break missingId;
      }

      return new FragmentOnboardMonitoringPasscodeBinding((LinearLayout) rootView, monitoringPasscodeLayout, passcode, verifyPasscode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

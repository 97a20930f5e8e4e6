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
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentBluetoothRetryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView bluetoothBody;

  @NonNull
  public final AppCompatImageView bluetoothIcon;

  @NonNull
  public final DTVTextView bluetoothTitle;

  @NonNull
  public final DTVButton tryAgainButton;

  public FragmentBluetoothRetryBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView bluetoothBody, @NonNull AppCompatImageView bluetoothIcon, @NonNull DTVTextView bluetoothTitle, @NonNull DTVButton tryAgainButton) {
    this.rootView = rootView;
    this.bluetoothBody = bluetoothBody;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothTitle = bluetoothTitle;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bluetooth_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bluetooth_body;
      DTVTextView bluetoothBody = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBody == null) {
        break missingId;
      }

      id = R.id.bluetooth_icon;
      AppCompatImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_title;
      DTVTextView bluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTitle == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      DTVButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new FragmentBluetoothRetryBinding((LinearLayout) rootView, bluetoothBody, bluetoothIcon, bluetoothTitle, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class BaseV4HubOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVButton closeBtn;

  @NonNull
  public final DTVTextView disconnectSubTitle;

  @NonNull
  public final DTVButton replaceButton;

  @NonNull
  public final DTVTextView wifiState;

  public BaseV4HubOfflineBinding(@NonNull LinearLayout rootView, @NonNull DTVButton closeBtn, @NonNull DTVTextView disconnectSubTitle, @NonNull DTVButton replaceButton, @NonNull DTVTextView wifiState) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.disconnectSubTitle = disconnectSubTitle;
    this.replaceButton = replaceButton;
    this.wifiState = wifiState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseV4HubOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseV4HubOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_v4_hub_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseV4HubOfflineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.close_btn;
      DTVButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.disconnect_sub_title;
      DTVTextView disconnectSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (disconnectSubTitle == null) {
        break missingId;
      }

      id = R.id.replace_button;
      DTVButton replaceButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceButton == null) {
        break missingId;
      }

      id = R.id.wifi_state;
      DTVTextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      return new BaseV4HubOfflineBinding((LinearLayout) rootView, closeBtn, disconnectSubTitle, replaceButton, wifiState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

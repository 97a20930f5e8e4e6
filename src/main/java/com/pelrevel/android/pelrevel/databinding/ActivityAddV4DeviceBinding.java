package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class ActivityAddV4DeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @Nullable
  public final SBNavigationBar centerTextNavigationBar;

  private ActivityAddV4DeviceBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @Nullable SBNavigationBar centerTextNavigationBar) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.centerTextNavigationBar = centerTextNavigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddV4DeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddV4DeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_v4_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddV4DeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      SBNavigationBar centerTextNavigationBar = ViewBindings.findChildViewById(rootView, R.id.center_text_navigation_bar);
      return new ActivityAddV4DeviceBinding((LinearLayout) rootView, navigationBar, centerTextNavigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

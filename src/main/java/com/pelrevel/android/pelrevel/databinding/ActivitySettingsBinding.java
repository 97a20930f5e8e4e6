package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  /** The same bar as navigationBar (the phone screens' name for it). */
  @NonNull
  public final SBNavigationBar navBar;

  @NonNull
  public final FrameLayout masterFragment;

  @NonNull
  public final FrameLayout detailsFragment;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull FrameLayout masterFragment, @NonNull FrameLayout detailsFragment) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.navBar = navigationBar;
    this.masterFragment = masterFragment;
    this.detailsFragment = detailsFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.master_fragment;
      FrameLayout masterFragment = ViewBindings.findChildViewById(rootView, R.id.master_fragment);
      if (masterFragment == null) {
        break missingId;
      }
      id = R.id.details_fragment;
      FrameLayout detailsFragment = ViewBindings.findChildViewById(rootView, R.id.details_fragment);
      if (detailsFragment == null) {
        break missingId;
      }
      return new ActivitySettingsBinding((LinearLayout) rootView, navigationBar, masterFragment, detailsFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

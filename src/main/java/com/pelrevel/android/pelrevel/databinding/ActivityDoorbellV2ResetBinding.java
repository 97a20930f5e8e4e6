package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.android.pelrevel.views.StatusBarView;
import com.pelrevel.phone.R;

public final class ActivityDoorbellV2ResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final SBNavigationBar navigationBar;

  @Nullable
  public final ImageButton backButton;

  @Nullable
  public final StatusBarView statusBarPanel;

  private ActivityDoorbellV2ResetBinding(@NonNull LinearLayout rootView, @Nullable SBNavigationBar navigationBar, @Nullable ImageButton backButton, @Nullable StatusBarView statusBarPanel) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.backButton = backButton;
    this.statusBarPanel = statusBarPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellV2ResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellV2ResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doorbell_v2_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellV2ResetBinding bind(@NonNull View rootView) {
    SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
    ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
    StatusBarView statusBarPanel = ViewBindings.findChildViewById(rootView, R.id.status_bar_panel);
    return new ActivityDoorbellV2ResetBinding((LinearLayout) rootView, navigationBar, backButton, statusBarPanel);
  }
}

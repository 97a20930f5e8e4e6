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
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class ActivitySecurityEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final View focusTarget;

  @NonNull
  public final LinearLayout filters;

  @Nullable
  public final DTVButton applyFiltersButton;

  @NonNull
  public final DTVButton resetButton;

  @NonNull
  public final LinearLayout securityEventsPanel;

  private ActivitySecurityEventsBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull View focusTarget, @NonNull LinearLayout filters, @Nullable DTVButton applyFiltersButton, @NonNull DTVButton resetButton, @NonNull LinearLayout securityEventsPanel) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.focusTarget = focusTarget;
    this.filters = filters;
    this.applyFiltersButton = applyFiltersButton;
    this.resetButton = resetButton;
    this.securityEventsPanel = securityEventsPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_security_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.focus_target;
      View focusTarget = ViewBindings.findChildViewById(rootView, R.id.focus_target);
      if (focusTarget == null) {
        break missingId;
      }
      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, R.id.filters);
      if (filters == null) {
        break missingId;
      }
      DTVButton applyFiltersButton = ViewBindings.findChildViewById(rootView, R.id.apply_filters_button);
      id = R.id.reset_button;
      DTVButton resetButton = ViewBindings.findChildViewById(rootView, R.id.reset_button);
      if (resetButton == null) {
        break missingId;
      }
      id = R.id.security_events_panel;
      LinearLayout securityEventsPanel = ViewBindings.findChildViewById(rootView, R.id.security_events_panel);
      if (securityEventsPanel == null) {
        break missingId;
      }
      return new ActivitySecurityEventsBinding((LinearLayout) rootView, navigationBar, focusTarget, filters, applyFiltersButton, resetButton, securityEventsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

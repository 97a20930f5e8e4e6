package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.ImageView;
import com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer;
import com.pelrevel.android.pelrevel.cards.CardContainer;
import androidx.drawerlayout.widget.DrawerLayout;
import com.pelrevel.android.pelrevel.views.DragLinearLayout;
import com.pelrevel.android.pelrevel.dashboard.DashboardScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final CardContainer cardContainer;

  @NonNull
  public final DashboardScrollView dashboardScrollView;

  @NonNull
  public final DashboardMasterContainer masterContainer;

  @NonNull
  public final DrawerLayout navigationDrawer;

  @NonNull
  public final ListView navigationListView;

  @NonNull
  public final LinearLayout navigationView;

  @NonNull
  public final ImageView scrollArrow;

  public ActivityDashboardBinding(@NonNull DrawerLayout rootView, @NonNull CardContainer cardContainer, @NonNull DashboardScrollView dashboardScrollView, @NonNull DashboardMasterContainer masterContainer, @NonNull DrawerLayout navigationDrawer, @NonNull ListView navigationListView, @NonNull LinearLayout navigationView, @NonNull ImageView scrollArrow) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.dashboardScrollView = dashboardScrollView;
    this.masterContainer = masterContainer;
    this.navigationDrawer = navigationDrawer;
    this.navigationListView = navigationListView;
    this.navigationView = navigationView;
    this.scrollArrow = scrollArrow;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container;
      CardContainer cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_scroll_view;
      DashboardScrollView dashboardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScrollView == null) {
        break missingId;
      }

      id = R.id.master_container;
      DashboardMasterContainer masterContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterContainer == null) {
        break missingId;
      }

      DrawerLayout navigationDrawer = (DrawerLayout) rootView;

      id = R.id.navigation_list_view;
      ListView navigationListView = ViewBindings.findChildViewById(rootView, id);
      if (navigationListView == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      LinearLayout navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.scroll_arrow;
      ImageView scrollArrow = ViewBindings.findChildViewById(rootView, id);
      if (scrollArrow == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((DrawerLayout) rootView, cardContainer, dashboardScrollView, masterContainer, navigationDrawer, navigationListView, navigationView, scrollArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

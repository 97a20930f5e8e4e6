/*
 * Gives typed access to the cellular settings layout: a LinearLayout root holding a categories
 * list and a navigation bar. inflate creates the tree and delegates to bind, which resolves both
 * children by ID in a fixed order and fails with a NullPointerException naming the first one
 * absent.
 */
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
import android.widget.ListView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;

public final class ActivityCellularSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView fragmentCategoriesListView;

  @NonNull
  public final SBNavigationBar navigationBar;

  public ActivityCellularSettingsBinding(@NonNull LinearLayout rootView, @NonNull ListView fragmentCategoriesListView, @NonNull SBNavigationBar navigationBar) {
    this.rootView = rootView;
    this.fragmentCategoriesListView = fragmentCategoriesListView;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellularSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView runs only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cellular_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellularSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being checked; if both children are missing, the
    // message names fragment_categories_list_view because it is checked first.
    int id;
    missingId: {
      id = R.id.fragment_categories_list_view;
      ListView fragmentCategoriesListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesListView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      return new ActivityCellularSettingsBinding((LinearLayout) rootView, fragmentCategoriesListView, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

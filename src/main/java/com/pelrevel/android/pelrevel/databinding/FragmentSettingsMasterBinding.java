package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout root holding the expandable settings list; no factory is defined here, so the
 * caller supplies both.
 */
public final class FragmentSettingsMasterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ExpandableListView settingsList;

  public FragmentSettingsMasterBinding(ConstraintLayout rootView,
      ExpandableListView settingsList) {
    this.rootView = rootView;
    this.settingsList = settingsList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

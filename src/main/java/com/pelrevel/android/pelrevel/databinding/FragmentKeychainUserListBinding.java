package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root ConstraintLayout plus the user RecyclerView; this binding sets no adapter or layout manager
 * on the list.
 */
public final class FragmentKeychainUserListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView userList;

  public FragmentKeychainUserListBinding(ConstraintLayout rootView,
      RecyclerView userList) {
    this.rootView = rootView;
    this.userList = userList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

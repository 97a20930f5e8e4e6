package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root ConstraintLayout plus the user-types RecyclerView; both are stored exactly as passed to the
 * constructor.
 */
public final class FragmentKeychainNewUserTypesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView typesList;

  public FragmentKeychainNewUserTypesBinding(ConstraintLayout rootView,
      RecyclerView typesList) {
    this.rootView = rootView;
    this.typesList = typesList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

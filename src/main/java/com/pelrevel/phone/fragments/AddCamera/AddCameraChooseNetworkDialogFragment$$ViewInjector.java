/*
 * Binds and clears the network list of the choose-network dialog: inject looks up
 * cameraSsidListView in the source and casts it to ListView, and reset sets the field back to
 * null.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AddCameraChooseNetworkDialogFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.cameraSsidListView);
    target.listview = (android.widget.ListView) view;
  }

  public static void reset(com.pelrevel.phone.fragments.AddCamera.AddCameraChooseNetworkDialogFragment target) {
    target.listview = null;
  }
}

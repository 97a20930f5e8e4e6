/*
 * Looks up seven views by resource id through a Butter Knife Views.Finder and stores each one in
 * the matching field of a CameraChooseNetworkDialogFragment, casting the list and the two progress
 * text views to their widget types, while reset sets the same seven fields back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class CameraChooseNetworkDialogFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final CameraChooseNetworkDialogFragment target, Object source) {
    View view;
    // Each cast fails with a ClassCastException if the layout's view under that id is not of the
    // declared widget type, and a missing id is stored as whatever findById returns, since nothing
    // here checks it.
    view = finder.findById(source, R.id.cameraSsidListView);
    target.cameraSsidListView = (ListView) view;
    view = finder.findById(source, R.id.progress_imageview);
    target.progressSpinningImageView = view;
    view = finder.findById(source, R.id.progress_layout);
    target.progressLayout = view;
    view = finder.findById(source, R.id.progress_title);
    target.progressTitle = (TextView) view;
    view = finder.findById(source, R.id.progress_detail);
    target.progressDetail = (TextView) view;
    view = finder.findById(source, R.id.noNetworkFound);
    target.noNetworkFound = view;
    view = finder.findById(source, R.id.cancelBtn);
    target.cancelBtn = view;
  }

  /**
   * Clears every field that inject filled, in the same order, so after this call the fragment
   * holds no view references.
   */
  public static void reset(CameraChooseNetworkDialogFragment target) {
    target.cameraSsidListView = null;
    target.progressSpinningImageView = null;
    target.progressLayout = null;
    target.progressTitle = null;
    target.progressDetail = null;
    target.noNetworkFound = null;
    target.cancelBtn = null;
  }
}

/*
 * Binds the add_button ImageView of a GridControllerMasterFragment view into ivAddButton through
 * the finder, and reset clears it back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class GridControllerMasterFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final GridControllerMasterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.add_button);
    target.ivAddButton = (ImageView) view;
  }

  public static void reset(GridControllerMasterFragment target) {
    target.ivAddButton = null;
  }
}

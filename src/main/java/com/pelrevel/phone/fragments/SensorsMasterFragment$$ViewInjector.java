/*
 * Copies the view with id add_button, found in the given source, into the target fragment's
 * ivAddButton field. reset sets that field back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class SensorsMasterFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.SensorsMasterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.add_button);
    target.ivAddButton = (android.widget.ImageView) view;
  }

  public static void reset(com.pelrevel.phone.fragments.SensorsMasterFragment target) {
    target.ivAddButton = null;
  }
}

/*
 * Stores the view with id add_button from the source into the fragment's ivAddButton field as an
 * ImageView, and reset sets that field back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class CamerasMasterFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final CamerasMasterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.add_button);
    target.ivAddButton = (ImageView) view;
  }

  public static void reset(CamerasMasterFragment target) {
    target.ivAddButton = null;
  }
}

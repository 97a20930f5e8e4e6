/*
 * Binds AlertsMasterFragment's views: inject looks up add_button and header1 under source and
 * casts them into the fragment's fields, and reset nulls both so the fragment drops the view
 * references.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AlertsMasterFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final AlertsMasterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.add_button);
    target.addButton = (ImageView) view;
    view = finder.findById(source, R.id.header1);
    target.header1 = (TextView) view;
  }

  public static void reset(AlertsMasterFragment target) {
    target.addButton = null;
    target.header1 = null;
  }
}

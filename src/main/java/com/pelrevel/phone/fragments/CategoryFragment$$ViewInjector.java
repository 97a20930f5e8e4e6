/*
 * Stores the view with id settings_menu from the source into the fragment's settingsMenu field as
 * a LinearLayout, and reset sets that field back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Views;

import com.pelrevel.phone.R;

public class CategoryFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final CategoryFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.settings_menu);
    target.settingsMenu = (LinearLayout) view;
  }

  public static void reset(CategoryFragment target) {
    target.settingsMenu = null;
  }
}

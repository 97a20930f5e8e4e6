/*
 * Butter Knife view binder: inject finds add_quarizo_button in source through the finder and
 * stores it, cast to DTVToggleButton, in the fragment's addQuarizoButton; reset sets that field
 * back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVToggleButton;

/**
 * Binds only add_quarizo_button to the fragment's field.
 */
public class UserSettingsFragment$$ViewInjector {
  public static void inject(Views.Finder finder, com.pelrevel.phone.fragments.UserSettingsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.add_quarizo_button);
    target.addQuarizoButton = (DTVToggleButton) view;
  }

  public static void reset(com.pelrevel.phone.fragments.UserSettingsFragment target) {
    target.addQuarizoButton = null;
  }
}

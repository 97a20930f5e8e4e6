/*
 * Binds the two view fields of a MobileMediaActivity by looking up each resource id through the
 * given finder and casting the result. reset sets both fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class MobileMediaActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.MobileMediaActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.mediaProgressBar);
    target.mediaProgressBar = (android.widget.ProgressBar) view;
    view = finder.findById(source, R.id.mediaDescriptionDTVNormalTextView);
    target.mediaDescriptionDTVTextView = (com.pelrevel.phone.views.DTVTextView) view;
  }

  /**
   * Clears both references so the activity no longer points at its views once reset has run.
   */
  public static void reset(com.pelrevel.phone.activities.MobileMediaActivity target) {
    target.mediaProgressBar = null;
    target.mediaDescriptionDTVTextView = null;
  }
}

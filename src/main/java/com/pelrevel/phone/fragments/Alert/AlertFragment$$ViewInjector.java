/*
 * Binds AlertFragment's four annotated view fields. inject looks up each id on the given source
 * through the finder and casts the result to the field's type, and reset sets the same four fields
 * back to null.
 */
package com.pelrevel.phone.fragments.Alert;

import android.view.View;

import butterknife.Views;

public class AlertFragment$$ViewInjector {
  public static void inject(Views.Finder finder, com.pelrevel.phone.fragments.Alert.AlertFragment target, Object source) {
    View view;
    // A view whose type differs from its field fails the cast with a ClassCastException; a null
    // result passes the cast unchanged.
    view = finder.findById(source, com.pelrevel.phone.R.id.alternateDialogFrameLayout);
    target.alternateDialogFrameLayout = (android.widget.FrameLayout) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.alternateDialogSentenceTextView);
    target.alternateDialogSentenceTextView = (com.pelrevel.phone.views.DTVSentenceTextView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.titleTextView);
    target.fragmentTitle = (android.widget.TextView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.alertListLayout);
    target.alertListLayout = (com.pelrevel.phone.views.AlertsListLayout) view;
  }

  /**
   * Clears every field that inject sets, so views from an old layout are no longer referenced.
   */
  public static void reset(com.pelrevel.phone.fragments.Alert.AlertFragment target) {
    target.alternateDialogFrameLayout = null;
    target.alternateDialogSentenceTextView = null;
    target.fragmentTitle = null;
    target.alertListLayout = null;
  }
}

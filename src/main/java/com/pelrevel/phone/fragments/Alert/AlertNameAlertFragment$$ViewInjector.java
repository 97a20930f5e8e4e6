/*
 * Binds the two views of the alert-name fragment: inject looks up each id through the finder in
 * the given source and casts the result into the target's fields.
 */
package com.pelrevel.phone.fragments.Alert;

import android.view.View;
import android.widget.EditText;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class AlertNameAlertFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.nameAlertEditText);
    target.nameAlertEditText = (EditText) view;
    view = finder.findById(source, R.id.actionDescriptionDTVNormalTextView);
    target.actionDescriptionDTVTextView = (DTVTextView) view;
  }

  /**
   * Clears both view fields to null, so the target keeps no references to the old views.
   */
  public static void reset(com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment target) {
    target.nameAlertEditText = null;
    target.actionDescriptionDTVTextView = null;
  }
}

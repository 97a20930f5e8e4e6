/*
 * Binds the activity's instruction text field and Wi-Fi button field to views found by id in the
 * given source, and reset sets both fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class NetworkDisconnectedDialogActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.NetworkDisconnectedDialogActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.instructionsTextView);
    target.instructionsTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.wifiDTVNormalTextView);
    // The button is kept as a plain View, so unlike the text field it needs no cast.
    target.wifiButton = view;
  }

  public static void reset(com.pelrevel.phone.activities.NetworkDisconnectedDialogActivity target) {
    target.instructionsTextView = null;
    target.wifiButton = null;
  }
}

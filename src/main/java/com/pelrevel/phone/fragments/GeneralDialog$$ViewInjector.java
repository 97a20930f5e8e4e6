/*
 * Binds the four text views of a GeneralDialog layout to the dialog's fields. inject looks each id
 * up through the finder in the given source and casts the result to TextView, and reset sets the
 * same four fields back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class GeneralDialog$$ViewInjector {
  public static void inject(Views.Finder finder, final GeneralDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.titleTextView);
    target.titleTextView = (TextView) view;
    view = finder.findById(source, R.id.messageTextView);
    target.messageTextView = (TextView) view;
    view = finder.findById(source, R.id.cancelTextView);
    target.cancelTextView = (TextView) view;
    view = finder.findById(source, R.id.confirmTextView);
    target.confirmTextView = (TextView) view;
  }

  /**
   * Drops the view references so the dialog no longer holds views from a destroyed layout.
   */
  public static void reset(GeneralDialog target) {
    target.titleTextView = null;
    target.messageTextView = null;
    target.cancelTextView = null;
    target.confirmTextView = null;
  }
}

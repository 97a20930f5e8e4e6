/*
 * Binds and clears UUIDFailureDialogActivity's retry view: inject finds retryDTVNormalTextView in
 * the source and casts it to DTVTextView, and reset sets the field back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class UUIDFailureDialogActivity$$ViewInjector
{
  public static void inject(Views.Finder finder, final UUIDFailureDialogActivity target, Object source)
  {
    View view;
    view = finder.findById(source, R.id.retryDTVNormalTextView);
    target.retryDTVTextView = ((DTVTextView)view);
  }

  public static void reset(UUIDFailureDialogActivity target)
  {
    target.retryDTVTextView = null;
  }
}

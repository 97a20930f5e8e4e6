/*
 * Binds the fragment's widget fields to views found by id under an inflated layout, and clears
 * them again. inject looks up ten ids through the finder and casts each result to its field's
 * type. If the view under one of these ids has another class, the cast fails with
 * ClassCastException while injecting. reset sets the same ten fields back to null, so the fragment
 * no longer holds the views. The fragment reaches inject by calling Views.inject with its inflated
 * root in onCreateView.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVEditTextChangedView;

public class EmergencyContactsFragment$$ViewInjector {
  /**
   * source is the root view that the lookups search, and finder decides how ids are looked up in
   * it.
   */
  public static void inject(final Views.Finder finder, final com.pelrevel.phone.fragments.EmergencyContactsFragment target, Object source) {
    View view;
    // Seven edit fields follow, four for the primary contact and three for the secondary one; the
    // secondary contact has no email field.
    view = finder.findById(source, R.id.primary_first);
    target.primaryFirst = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.primary_last);
    target.primaryLast = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.primary_phone);
    target.primaryPhone = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.primary_email);
    target.primaryEmail = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.secondary_first);
    target.secondaryFirst = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.secondary_last);
    target.secondaryLast = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.secondary_phone);
    target.secondaryPhone = (DTVEditTextChangedView)view;
    view = finder.findById(source, R.id.titleLoadingProgress);
    target.titleLoadingProgress = (ProgressBar)view;
    // The two headers reuse the settings header ids, and the fragment sets their text after
    // injection.
    view = finder.findById(source, R.id.text_setting_header);
    target.primaryHeaderText = (TextView)view;
    view = finder.findById(source, R.id.text_setting_header_secondary);
    target.secondaryHeaderText = (TextView)view;
  }

  /**
   * Every field set by inject is cleared here, including the progress bar and the header views.
   */
  public static void reset(com.pelrevel.phone.fragments.EmergencyContactsFragment target) {
    target.primaryFirst = null;
    target.primaryLast = null;
    target.primaryPhone = null;
    target.primaryEmail = null;
    target.secondaryFirst = null;
    target.secondaryLast = null;
    target.secondaryPhone = null;
    target.titleLoadingProgress = null;
    target.primaryHeaderText = null;
    target.secondaryHeaderText = null;
  }
}

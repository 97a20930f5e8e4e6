/*
 * Copies the spinner view and the message view, found by id in the given source through the
 * finder, into a ProgressDialog's fields; reset sets both fields back to null.
 */
package com.pelrevel.phone.fragments;

import butterknife.Views;

import com.pelrevel.phone.R;

/** ProgressDialog view injector. */
public class ProgressDialog$$ViewInjector {
    public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.ProgressDialog target, Object source) {
        android.view.View view;
        view = finder.findById(source, R.id.spinningImageView);
        target.spinningImageView = view;
        view = finder.findById(source, R.id.progressMessageTextView);
        target.progressMessageTextView = (android.widget.TextView) view;
    }
    public static void reset(com.pelrevel.phone.fragments.ProgressDialog target) {
        target.spinningImageView = null;
        target.progressMessageTextView = null;
    }
}

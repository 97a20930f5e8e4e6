/*
 * Binds the seven views of the change-password layout to fields of a ChangePasswordActivity, and
 * later clears them. inject looks up each id through the finder in the given source and casts the
 * result to the field's declared type, so a layout whose view has another type fails with a
 * ClassCastException. reset nulls the same seven fields so the activity stops holding the views.
 */
package com.pelrevel.phone.activities;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.ChangePasswordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.temporaryPasswordEditText);
    target.temporaryPasswordEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.newPasswordEditText);
    target.newPasswordEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.confirmNewPasswordEditText);
    target.confirmNewPasswordEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.errorMessageTextView);
    target.errorMessageTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.showPasswordCheckBox);
    target.showPasswordCheckBox = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.buttonSubmit);
    // The two buttons are declared as plain View in the activity, so no cast is needed here.
    target.buttonSubmit = view;
    view = finder.findById(source, R.id.buttonCancel);
    target.buttonCancel = view;
  }

  public static void reset(com.pelrevel.phone.activities.ChangePasswordActivity target) {
    target.temporaryPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmNewPasswordEditText = null;
    target.errorMessageTextView = null;
    target.showPasswordCheckBox = null;
    target.buttonSubmit = null;
    target.buttonCancel = null;
  }
}

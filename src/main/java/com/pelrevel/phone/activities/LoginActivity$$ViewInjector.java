/*
 * Binds the login screen's views to LoginActivity's fields, and unbinds them. inject looks up
 * eight layout ids through the supplied finder on the source object. It casts each result to the
 * field's declared type, so a view at one of these ids with another class throws a
 * ClassCastException. reset sets the same eight fields back to null, so the target must not use
 * them afterwards until inject runs again.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVCheckBox;
import com.pelrevel.phone.views.DTVEditText;
import com.pelrevel.phone.views.DTVSentenceTextView;
import com.pelrevel.phone.views.DTVTextView;

public class LoginActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.userMessageTextView);
    target.userMessageTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.passwordEditText);
    target.passwordEditText = (DTVEditText) view;
    view = finder.findById(source, R.id.usernameEditText);
    target.usernameEditText = (DTVEditText) view;
    view = finder.findById(source, R.id.forgotUsernameOrPasswordTextView);
    target.forgotUsernameOrPasswordTextView = (DTVSentenceTextView) view;
    view = finder.findById(source, R.id.saveButton);
    target.saveButton = (DTVTextView) view;
    view = finder.findById(source, R.id.logoImageView);
    target.logoImageView = (ImageView) view;
    view = finder.findById(source, R.id.loginActivityIndicator);
    target.loginActivityIndicator = (ProgressBar) view;
    view = finder.findById(source, R.id.showPasswordCheckBox);
    target.showPasswordCheckBox = (DTVCheckBox) view;
  }

  /**
   * Drops every reference that inject set, so the views can be collected while the target object
   * itself lives on.
   */
  public static void reset(LoginActivity target) {
    target.userMessageTextView = null;
    target.passwordEditText = null;
    target.usernameEditText = null;
    target.forgotUsernameOrPasswordTextView = null;
    target.saveButton = null;
    target.logoImageView = null;
    target.loginActivityIndicator = null;
    target.showPasswordCheckBox = null;
  }
}

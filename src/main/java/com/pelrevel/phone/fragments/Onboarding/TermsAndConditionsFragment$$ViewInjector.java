/*
 * Binds TermsAndConditionsFragment's two link text views and its toggle image view by looking up
 * their ids in a source object, and reset() sets the same three fields back to null. Views.inject
 * in the fragment's onCreateView is what runs inject here.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

// Generated code from Butter Knife. Do not modify!
public class TermsAndConditionsFragment$$ViewInjector {
  /**
   * The casts assume that these ids resolve to a TextView, a TextView and an ImageView in the
   * given source.
   */
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.Onboarding.TermsAndConditionsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tosLink1TextView);
    target.tosLink1TextView = (TextView) view;
    view = finder.findById(source, R.id.tosLink2TextView);
    target.tosLink2TextView = (TextView) view;
    view = finder.findById(source, R.id.tosImageView);
    target.tosImageView = (ImageView) view;
  }

  public static void reset(com.pelrevel.phone.fragments.Onboarding.TermsAndConditionsFragment target) {
    target.tosLink1TextView = null;
    target.tosLink2TextView = null;
    target.tosImageView = null;
  }
}

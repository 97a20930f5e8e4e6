/*
 * Binds the disarm verification fragment's view fields to views found by resource id in a given
 * source, and clears them again. The inject method casts the marquee, progress bar and alarm text
 * to their field types, while the two countdown fields stay plain views. The reset method nulls
 * the same five fields so the fragment no longer holds those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.ZoneMarquee;

// Generated code from Butter Knife. Do not modify!
public class DisarmUserVerificationFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final com.pelrevel.phone.fragments.DisarmUserVerificationFragment target, Object source) {
    View view;
    // A view missing from the layout leaves its field null, and the fragment's later calls would
    // then fail.
    view = finder.findById(source, R.id.alarmedZoneMarquee);
    target.alarmedZoneMarquee = (ZoneMarquee) view;
    view = finder.findById(source, R.id.progressBar_keypad);
    target.progressBar_keypad = (ProgressBar) view;
    view = finder.findById(source, R.id.tv_alarmed);
    target.alarmText = (DTVTextView) view;
    view = finder.findById(source, R.id.countdown_title_text_countdown);
    target.countdown_title_text_countdown = view;
    view = finder.findById(source, R.id.countdown_text_countdown);
    target.countdown_text_countdown = view;
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  public static void reset(com.pelrevel.phone.fragments.DisarmUserVerificationFragment target) {
    target.alarmedZoneMarquee = null;
    target.progressBar_keypad = null;
    target.alarmText = null;
    target.countdown_title_text_countdown = null;
    target.countdown_text_countdown = null;
  }
}

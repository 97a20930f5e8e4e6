/*
 * Stores the views with ids hours, colon, minutes, period and date from the source into the
 * fragment's five TextView fields, and reset sets those five fields back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class ClockFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final ClockFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.hours);
    target.hoursView = (TextView) view;
    view = finder.findById(source, R.id.colon);
    target.colonView = (TextView) view;
    view = finder.findById(source, R.id.minutes);
    target.minutesView = (TextView) view;
    view = finder.findById(source, R.id.period);
    target.periodView = (TextView) view;
    view = finder.findById(source, R.id.date);
    target.dateView = (TextView) view;
  }

  public static void reset(ClockFragment target) {
    target.hoursView = null;
    target.colonView = null;
    target.minutesView = null;
    target.periodView = null;
    target.dateView = null;
  }
}

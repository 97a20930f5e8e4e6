/*
 * Binds the fragment's two time spinners and contact list from a view source, and reset clears the
 * same three fields so the fragment stops holding on to those views.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AlarmRemindersFragment$$ViewInjector {
  /**
   * Each lookup is cast straight to its field's widget type, so an id that points at a different
   * widget class fails here with a ClassCastException.
   */
  public static void inject(Views.Finder finder, final AlarmRemindersFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.startSpinner);
    target.startSpinner = (Spinner) view;
    view = finder.findById(source, R.id.endSpinner);
    target.endSpinner = (Spinner) view;
    view = finder.findById(source, R.id.contactsListView);
    target.contactsListView = (ListView) view;
  }

  public static void reset(AlarmRemindersFragment target) {
    target.startSpinner = null;
    target.endSpinner = null;
    target.contactsListView = null;
  }
}

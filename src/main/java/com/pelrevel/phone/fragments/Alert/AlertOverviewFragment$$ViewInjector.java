/*
 * Binds each view field of an AlertOverviewFragment to the view with the matching id under a given
 * source, and can later clear those same twelve fields. inject asks the Butter Knife finder for
 * each id in turn and casts the result to the field's declared type. A layout whose view has a
 * different type therefore fails with a ClassCastException at that field. reset nulls every field
 * that inject sets, so the fragment no longer holds the views. Between the two calls the fields
 * stay as assigned.
 */
package com.pelrevel.phone.fragments.Alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVSentenceTextView;
import com.pelrevel.phone.views.DTVTextView;

public class AlertOverviewFragment$$ViewInjector {
  /**
   * source is what the finder searches, for example the root view inflated in the fragment's
   * onCreateView. The single local view is reused for every lookup.
   */
  public static void inject(Views.Finder finder, final AlertOverviewFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.alertNameDTVNormalTextView);
    target.alertNameDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.enabled_switch);
    // The enabled_switch id is held as a ViewGroup, unlike settings_switch below, which is cast to
    // Switch.
    target.enabledSwitch = (ViewGroup) view;
    view = finder.findById(source, R.id.settings_switch);
    target.settingsSwitch = (Switch) view;
    view = finder.findById(source, R.id.deleteButton);
    target.deleteButton = (Button) view;
    view = finder.findById(source, R.id.editButton);
    target.editButton = (Button) view;
    view = finder.findById(source, R.id.timeframeDTVNormalTextView);
    target.timeframeDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.viaDTVNormalTextView);
    target.viaDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.whenTextView);
    target.whenTextView = (DTVSentenceTextView) view;
    view = finder.findById(source, R.id.cameraActionTitleDTVNormalTextView);
    target.cameraActionTitleDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.cameraActionTextView);
    target.cameraActionTextView = (DTVSentenceTextView) view;
    view = finder.findById(source, R.id.alertScrollView);
    target.alertScrollView = (ScrollView) view;
    view = finder.findById(source, R.id.invalidAlertContentViewGroup);
    target.invalidAlertContentViewGroup = (ViewGroup) view;
  }

  /**
   * After this call every view field is null again. inject must run again before any method that
   * touches the views.
   */
  public static void reset(AlertOverviewFragment target) {
    target.alertNameDTVTextView = null;
    target.enabledSwitch = null;
    target.settingsSwitch = null;
    target.deleteButton = null;
    target.editButton = null;
    target.timeframeDTVTextView = null;
    target.viaDTVTextView = null;
    target.whenTextView = null;
    target.cameraActionTitleDTVTextView = null;
    target.cameraActionTextView = null;
    target.alertScrollView = null;
    target.invalidAlertContentViewGroup = null;
  }
}

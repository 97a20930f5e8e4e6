/*
 * Binds the views of AlertWizardActivity's layout to its fields, and clears them again. inject
 * asks the given finder for each view id inside source and casts the result to the field's type:
 * step icons become ImageView, step titles, descriptions and the header title become TextView, and
 * the two buttons become Button. The step panel and the six step rows are kept as plain View.
 * reset sets the same 28 fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AlertWizardActivity$$ViewInjector {
  /**
   * A cast fails with ClassCastException if the layout gives one of these ids a view of a
   * different type. The fields stored as plain View accept any view type.
   */
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.AlertWizardActivity target, Object source) {
    View view;
    // AlertWizardActivity.startFragment hides or shows this view by the current step's screen
    // mode, and checks it for null first.
    view = finder.findById(source, R.id.alertStepLayout);
    target.alertStepLayout = view;
    view = finder.findById(source, R.id.alertIconStep1);
    target.alertIconStep1 = (ImageView) view;
    view = finder.findById(source, R.id.alertIconStep2);
    target.alertIconStep2 = (ImageView) view;
    view = finder.findById(source, R.id.alertIconStep3);
    target.alertIconStep3 = (ImageView) view;
    view = finder.findById(source, R.id.alertIconStep4);
    target.alertIconStep4 = (ImageView) view;
    view = finder.findById(source, R.id.alertIconStep5);
    target.alertIconStep5 = (ImageView) view;
    view = finder.findById(source, R.id.alertIconStep6);
    target.alertIconStep6 = (ImageView) view;
    view = finder.findById(source, R.id.alertTitleStep1);
    target.alertTitleStep1 = (TextView) view;
    view = finder.findById(source, R.id.alertTitleStep2);
    target.alertTitleStep2 = (TextView) view;
    view = finder.findById(source, R.id.alertTitleStep3);
    target.alertTitleStep3 = (TextView) view;
    view = finder.findById(source, R.id.alertTitleStep4);
    target.alertTitleStep4 = (TextView) view;
    view = finder.findById(source, R.id.alertTitleStep5);
    target.alertTitleStep5 = (TextView) view;
    view = finder.findById(source, R.id.alertTitleStep6);
    target.alertTitleStep6 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep1);
    target.alertDescStep1 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep2);
    target.alertDescStep2 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep3);
    target.alertDescStep3 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep4);
    target.alertDescStep4 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep5);
    target.alertDescStep5 = (TextView) view;
    view = finder.findById(source, R.id.alertDescStep6);
    target.alertDescStep6 = (TextView) view;
    // These six rows are made clickable, and keyed by Step, only when the activity sees a large
    // screen.
    view = finder.findById(source, R.id.alertLayoutStep1);
    target.alertLayoutStep1 = view;
    view = finder.findById(source, R.id.alertLayoutStep2);
    target.alertLayoutStep2 = view;
    view = finder.findById(source, R.id.alertLayoutStep3);
    target.alertLayoutStep3 = view;
    view = finder.findById(source, R.id.alertLayoutStep4);
    target.alertLayoutStep4 = view;
    view = finder.findById(source, R.id.alertLayoutStep5);
    target.alertLayoutStep5 = view;
    view = finder.findById(source, R.id.alertLayoutStep6);
    target.alertLayoutStep6 = view;
    view = finder.findById(source, R.id.alertTitle);
    target.alertTitle = (TextView) view;
    // The save and cancel fields do not take their names from their ids (alertSaveButton,
    // alertCancelButton), so search by id when tracing them in the layout.
    view = finder.findById(source, R.id.alertSaveButton);
    target.saveButton = (Button) view;
    view = finder.findById(source, R.id.alertCancelButton);
    target.cancelButton = (Button) view;
  }

  /**
   * Drops every reference that inject set, covering the same 28 fields, so the activity no longer
   * holds its views.
   */
  public static void reset(com.pelrevel.phone.activities.AlertWizardActivity target) {
    target.alertStepLayout = null;
    target.alertIconStep1 = null;
    target.alertIconStep2 = null;
    target.alertIconStep3 = null;
    target.alertIconStep4 = null;
    target.alertIconStep5 = null;
    target.alertIconStep6 = null;
    target.alertTitleStep1 = null;
    target.alertTitleStep2 = null;
    target.alertTitleStep3 = null;
    target.alertTitleStep4 = null;
    target.alertTitleStep5 = null;
    target.alertTitleStep6 = null;
    target.alertDescStep1 = null;
    target.alertDescStep2 = null;
    target.alertDescStep3 = null;
    target.alertDescStep4 = null;
    target.alertDescStep5 = null;
    target.alertDescStep6 = null;
    target.alertLayoutStep1 = null;
    target.alertLayoutStep2 = null;
    target.alertLayoutStep3 = null;
    target.alertLayoutStep4 = null;
    target.alertLayoutStep5 = null;
    target.alertLayoutStep6 = null;
    target.alertTitle = null;
    target.saveButton = null;
    target.cancelButton = null;
  }
}

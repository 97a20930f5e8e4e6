package com.pelrevel.phone.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVEditTextChangedView;

/**
 * A {@code Injector} of views and members for {@link DispatchInformationFragment}.
 */
public class DispatchInformationFragment$$ViewInjector {
  /**
   * Finds views for members annotated with {@code @InjectView} on {@code target}
   * using the {@code finder} to extract matching views from {@code source}.
   *
   * @param finder the object to perform view lookups on {@code source} with.
   * @param target a class that has members annotated with {@code @InjectView}.
   * @param source an activity or view root on which to find views.
   */
  public static void inject(final Views.Finder finder, final DispatchInformationFragment target, Object source) {
    // Each id must exist under source and must match its field's type, or the cast throws
    // ClassCastException.
    View view;
    view = finder.findById(source, R.id.police_phone);
    target.policePhone = (TextView) view;
    view = finder.findById(source, R.id.fire_phone);
    target.firePhone = (TextView) view;
    view = finder.findById(source, R.id.medical_phone);
    target.medicalPhone = (TextView) view;
    view = finder.findById(source, R.id.cross_street);
    target.crossStreet = (DTVEditTextChangedView) view;
    view = finder.findById(source, R.id.dispatch_instructions);
    target.dispatchInstructions = (DTVEditTextChangedView) view;
    view = finder.findById(source, R.id.special_assistance);
    target.specialAssistance = (ViewGroup) view;
    view = finder.findById(source, R.id.beware_dog);
    target.bewareDog = (ViewGroup) view;
    view = finder.findById(source, R.id.text_setting_header);
    target.headerText = (TextView) view;
    // The progress bar is shown and hidden around every API request, so this id must resolve.
    view = finder.findById(source, R.id.titleLoadingProgress);
    target.progressBar = (ProgressBar) view;
  }

  /** Resets {@code @InjectView}-annotated fields on {@code target} to {@code null}. */
  public static void reset(DispatchInformationFragment target) {
    // Clears every view reference. After this, methods that use these fields would throw
    // NullPointerException until inject runs again.
    target.policePhone = null;
    target.firePhone = null;
    target.medicalPhone = null;
    target.crossStreet = null;
    target.dispatchInstructions = null;
    target.specialAssistance = null;
    target.bewareDog = null;
    target.headerText = null;
    target.progressBar = null;
  }
}

/*
 * Binds ArmStateStatusFragment's views: inject finds four views under source, casting status and
 * sensor_status to TextView and keeping status_group and armed as plain views, then stores them in
 * the fragment's fields. reset nulls all four fields.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class ArmStateStatusFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final ArmStateStatusFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.status);
    target.statusView = (TextView) view;
    view = finder.findById(source, R.id.status_group);
    target.statusGroup = view;
    view = finder.findById(source, R.id.sensor_status);
    target.sensorStatusView = (TextView) view;
    view = finder.findById(source, R.id.armed);
    target.armedView = view;
  }

  public static void reset(ArmStateStatusFragment target) {
    target.statusView = null;
    target.statusGroup = null;
    target.sensorStatusView = null;
    target.armedView = null;
  }
}

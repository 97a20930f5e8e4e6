/*
 * Binds the sliding menu's layout views to a SlidingMenuFragment's fields, and clears them again.
 * inject looks up each view by its resource id through the given finder and stores it in the
 * matching field, casting the count views to TextView and the status views to ImageView. reset
 * sets each of those same 21 fields back to null, so the two methods must stay matched field for
 * field.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class SlidingMenuFragment$$ViewInjector {
  /**
   * The finder resolves every id within source, here the inflated menu root view. Each target
   * field is assigned directly, so those fields cannot be private.
   */
  public static void inject(Views.Finder finder, SlidingMenuFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.nav_dashboard);
    target.nav_dashboard = view;
    view = finder.findById(source, R.id.nav_activity);
    target.nav_activity = view;
    view = finder.findById(source, R.id.nav_sensors);
    target.nav_sensors = view;
    view = finder.findById(source, R.id.nav_sensors_label);
    target.nav_sensors_label = view;
    view = finder.findById(source, R.id.nav_devices);
    target.nav_devices = view;
    view = finder.findById(source, R.id.nav_devices_label);
    target.nav_devices_label = view;
    view = finder.findById(source, R.id.nav_cameras);
    target.nav_cameras = view;
    view = finder.findById(source, R.id.nav_cameras_label);
    // The nav_cameras_label id goes into navCamerasLabel, the one field whose name differs from
    // its id. The fragment enables this view only while the camera count is above zero.
    target.navCamerasLabel = view;
    view = finder.findById(source, R.id.nav_user_settings);
    target.nav_user_settings = view;
    view = finder.findById(source, R.id.nav_alert_settings);
    target.nav_alert_settings = view;
    view = finder.findById(source, R.id.nav_system_settings);
    target.nav_system_settings = view;
    view = finder.findById(source, R.id.nav_account);
    target.nav_account = view;
    view = finder.findById(source, R.id.nav_logout);
    target.nav_logout = view;
    view = finder.findById(source, R.id.sensorCountTextView);
    // The casts assume the layout declares these ids as TextView and ImageView widgets. A
    // different widget type under the same id would throw a ClassCastException here.
    target.sensorCountTextView = (TextView) view;
    view = finder.findById(source, R.id.sensorStatusImageView);
    target.sensorStatusImageView = (ImageView) view;
    view = finder.findById(source, R.id.deviceCountTextView);
    target.deviceCountTextView = (TextView) view;
    view = finder.findById(source, R.id.deviceStatusImageView);
    target.deviceStatusImageView = (ImageView) view;
    view = finder.findById(source, R.id.cameraCountTextView);
    target.cameraCountTextView = (TextView) view;
    view = finder.findById(source, R.id.cameraStatusImageView);
    target.cameraStatusImageView = (ImageView) view;
    view = finder.findById(source, R.id.nav_safety_score);
    target.nav_safety_score = view;
    view = finder.findById(source, R.id.nav_crime_watch);
    target.nav_crime_watch = view;
  }

  /**
   * Dropping the references lets the view hierarchy be collected while the fragment object still
   * exists. After this, any handler that touches these fields would meet null.
   */
  public static void reset(SlidingMenuFragment target) {
    target.nav_dashboard = null;
    target.nav_activity = null;
    target.nav_sensors = null;
    target.nav_sensors_label = null;
    target.nav_devices = null;
    target.nav_devices_label = null;
    target.nav_cameras = null;
    target.navCamerasLabel = null;
    target.nav_user_settings = null;
    target.nav_alert_settings = null;
    target.nav_system_settings = null;
    target.nav_account = null;
    target.nav_logout = null;
    target.sensorCountTextView = null;
    target.sensorStatusImageView = null;
    target.deviceCountTextView = null;
    target.deviceStatusImageView = null;
    target.cameraCountTextView = null;
    target.cameraStatusImageView = null;
    target.nav_safety_score = null;
    target.nav_crime_watch = null;
  }
}

/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. inject
 * looks up each resource ID through the finder in the given source and casts the result to the
 * field's declared type. reset sets the same thirteen fields to null, so the fragment stops
 * holding those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class CameraDetailsFragment$$ViewInjector {
  public static void inject(final Views.Finder finder, final com.pelrevel.phone.fragments.CameraDetailsFragment target, Object source) {
    // One local is reused for every lookup; each cast throws ClassCastException if the layout
    // holds a view of another type under that ID.
    View view;
    view = finder.findById(source, R.id.wifi_ssid_text);
    target.ssidText = (com.pelrevel.phone.views.DTVEditTextChangedView) view;
    view = finder.findById(source, R.id.wifi_password_text);
    target.passwordText = (com.pelrevel.phone.views.DTVEditTextChangedView) view;
    view = finder.findById(source, R.id.wifi_show_password);
    target.showWifiPasswordCheckBox = (com.pelrevel.phone.views.DTVCheckBox) view;
    view = finder.findById(source, R.id.delete_button_action);
    target.deleteButton = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_save_wireless_info);
    target.saveWirelessInfoButton = (android.widget.Button) view;
    view = finder.findById(source, R.id.camera_name_text);
    target.deviceNameText = (com.pelrevel.phone.views.DTVEditTextChangedView) view;
    view = finder.findById(source, R.id.image_quality);
    target.imageQuality = (android.widget.Spinner) view;
    view = finder.findById(source, R.id.brightness);
    target.brightness = (android.widget.Spinner) view;
    view = finder.findById(source, R.id.contrast);
    target.contrast = (android.widget.Spinner) view;
    view = finder.findById(source, R.id.wifi_security);
    target.security = (android.widget.Spinner) view;
    view = finder.findById(source, R.id.triggerActionSpinner);
    target.triggerActionSpinner = (android.widget.Spinner) view;
    view = finder.findById(source, R.id.ssidEdit);
    target.ssidEdit = (android.widget.Button) view;
    view = finder.findById(source, R.id.divider);
    // The divider is kept as a plain View, so this assignment needs no cast.
    target.cameraHeaderDivider = view;
  }

  public static void reset(com.pelrevel.phone.fragments.CameraDetailsFragment target) {
    // Any field added to inject must also be cleared here, or the fragment keeps a reference to a
    // view from an old layout.
    target.ssidText = null;
    target.passwordText = null;
    target.showWifiPasswordCheckBox = null;
    target.deleteButton = null;
    target.saveWirelessInfoButton = null;
    target.deviceNameText = null;
    target.imageQuality = null;
    target.brightness = null;
    target.contrast = null;
    target.security = null;
    target.triggerActionSpinner = null;
    target.ssidEdit = null;
    target.cameraHeaderDivider = null;
  }
}

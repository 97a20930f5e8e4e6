/*
 * Binds and clears the MAC address field of the bad-camera-code fragment: inject looks up
 * macAddressEditText in the given source and casts it to EditText, and reset sets the field back
 * to null.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AddCameraBadCameraCodeFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.AddCamera.AddCameraBadCameraCodeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.macAddressEditText);
    target.macAddressEditText = (android.widget.EditText) view;
  }

  public static void reset(com.pelrevel.phone.fragments.AddCamera.AddCameraBadCameraCodeFragment target) {
    target.macAddressEditText = null;
  }
}

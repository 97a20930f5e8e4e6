/*
 * Binds the two text fields of the camera-code fragment from an inflated view, casting each
 * looked-up view to DTVEditText; reset clears both references so the fragment no longer holds the
 * views.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVEditText;

public class AddCameraEnterCameraCodeFragment$$ViewInjector {
  public static void inject(Views.Finder finder, AddCameraEnterCameraCodeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.macAddressEditText);
    target.macAddressEditText = (DTVEditText) view;
    view = finder.findById(source, R.id.name_camera_edittext);
    target.nameET = (DTVEditText) view;
  }

  public static void reset(AddCameraEnterCameraCodeFragment target) {
    target.macAddressEditText = null;
    target.nameET = null;
  }
}

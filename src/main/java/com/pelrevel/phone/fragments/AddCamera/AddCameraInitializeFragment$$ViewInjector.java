/*
 * Binds the fragment's spinning image from an inflated view, kept as a plain View with no cast;
 * reset clears the reference once the view is gone.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AddCameraInitializeFragment$$ViewInjector {
  public static void inject(Views.Finder finder, AddCameraInitializeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.spinning_imageview);
    target.spinningImageView = view;
  }

  public static void reset(AddCameraInitializeFragment target) {
    target.spinningImageView = null;
  }
}

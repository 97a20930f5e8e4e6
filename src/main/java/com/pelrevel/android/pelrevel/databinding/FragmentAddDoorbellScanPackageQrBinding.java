package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * contentView is typed as plain View, so callers must cast it to use anything more specific.
 */
public final class FragmentAddDoorbellScanPackageQrBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final View contentView;

   public FragmentAddDoorbellScanPackageQrBinding(ConstraintLayout rootView, View contentView) {
      this.rootView = rootView;
      this.contentView = contentView;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}

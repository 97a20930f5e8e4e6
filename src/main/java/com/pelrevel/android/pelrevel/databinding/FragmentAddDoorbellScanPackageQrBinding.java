/*
 * Binds the package QR scan screen: a ConstraintLayout root and a view marking the scan area,
 * found under qr_scan_area. inflate builds the tree, and bind requires that view and throws a
 * NullPointerException with its resource name when it isn't there.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentAddDoorbellScanPackageQrBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   /**
    * Typed as a plain View, so callers get only View methods on it unless they cast.
    */
   public final View qrScanArea;

   public FragmentAddDoorbellScanPackageQrBinding(ConstraintLayout rootView, View qrScanArea) {
      this.rootView = rootView;
      this.qrScanArea = qrScanArea;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentAddDoorbellScanPackageQrBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAddDoorbellScanPackageQrBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false keeps the returned view as the screen root; addView below attaches it
      // when asked.
      View root = inflater.inflate(R.layout.fragment_add_doorbell_scan_package_qr, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentAddDoorbellScanPackageQrBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.qr_scan_area;
         View qrScanArea = ViewBindings.findChildViewById(rootView, id);
         if (qrScanArea == null) {
            break missingId;
         }

         // Throws ClassCastException here if the root isn't a ConstraintLayout.
         return new FragmentAddDoorbellScanPackageQrBinding((ConstraintLayout) rootView, qrScanArea);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

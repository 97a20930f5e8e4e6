/*
 * Binds the about-biometrics screen layout: a ScrollView root with a close button. inflate builds
 * the tree from fragment_about_biometrics and passes it to bind. bind requires
 * biometric_about_page_close_button and throws a NullPointerException naming it when it is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentAboutBiometricsBinding implements ViewBinding {
   public final ScrollView rootView;
   /**
    * bind sets this only after the lookup succeeded, so it is non-null whenever the binding comes
    * from bind or inflate.
    */
   public final DTVButton biometricAboutPageCloseButton;

   public FragmentAboutBiometricsBinding(ScrollView rootView, DTVButton biometricAboutPageCloseButton) {
      this.rootView = rootView;
      this.biometricAboutPageCloseButton = biometricAboutPageCloseButton;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentAboutBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAboutBiometricsBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params. Attaching, if asked, happens in the next step
      // and needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_about_biometrics, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentAboutBiometricsBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.biometric_about_page_close_button;
         DTVButton biometricAboutPageCloseButton = ViewBindings.findChildViewById(rootView, id);
         if (biometricAboutPageCloseButton == null) {
            break missingId;
         }

         // The root must be a ScrollView, or this cast throws ClassCastException.
         return new FragmentAboutBiometricsBinding((ScrollView) rootView, biometricAboutPageCloseButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

/**
 * The root is a ScrollView, and it is what getRoot returns.
 */
public final class FragmentAboutBiometricsBinding implements ViewBinding {
   public final ScrollView rootView;
   public final DTVButton actionButton;

   public FragmentAboutBiometricsBinding(ScrollView rootView, DTVButton actionButton) {
      this.rootView = rootView;
      this.actionButton = actionButton;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}

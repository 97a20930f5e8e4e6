/*
 * Binds the progress dialog layout, a LinearLayout holding a progress bar and a message text view.
 * The two-argument inflate does both inflation and lookup: it checks the progress bar first and
 * then the message view, and throws on the first one missing. The three-argument inflate builds on
 * it and optionally attaches the root to the parent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogProgressBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final ProgressBar progressBar;
   public final DTVTextView progressMessageText;

   public DialogProgressBinding(LinearLayout rootView, ProgressBar progressBar, DTVTextView progressMessageText) {
      this.rootView = rootView;
      this.progressBar = progressBar;
      this.progressMessageText = progressMessageText;
   }

   public static DialogProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.dialog_progress, parent, false);
      // missingId is moved forward before each lookup, so the failure message names whichever view
      // was being sought when a check failed. For example, if progress_bar is found but
      // progressMessageTextView isn't, the message names progressMessageTextView.
      int missingId = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progress_bar);
      if(progressBar != null) {
         missingId = R.id.progressMessageTextView;
         DTVTextView progressMessageText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.progressMessageTextView);
         if(progressMessageText != null) {
            return new DialogProgressBinding((LinearLayout)view, progressBar, progressMessageText);
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching happens only after both lookups succeed, so a layout missing a view is never
      // added to the parent.
      DialogProgressBinding binding = inflate(inflater, parent);
      if (attachToParent) {
         parent.addView(binding.getRoot());
      }
      return binding;
   }
}

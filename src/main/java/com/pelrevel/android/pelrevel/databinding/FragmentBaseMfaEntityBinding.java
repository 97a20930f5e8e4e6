/*
 * Binds the base MFA entity screen layout: a ConstraintLayout with an add-method button, a
 * RecyclerView list, title and message texts, a progress bar, and two texts that may be absent.
 * inflate, the only factory, inflates without a parent and checks the required views one by one.
 * It moves missingId forward before each lookup, so the NullPointerException names the first one
 * absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentBaseMfaEntityBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final DTVButton addVerificationMethodButton;
   public final RecyclerView entityList;
   public final DTVTextView entityMessageText;
   public final DTVTextView entityTitleText;
   /**
    * May be null, as may tabletEntityTitleText: both come from unchecked lookups and are null in
    * layouts that lack them, so callers must test them before use.
    */
   public final DTVTextView masterEntityMessageText;
   public final ProgressBar progressBar;
   public final DTVTextView tabletEntityTitleText;

   public FragmentBaseMfaEntityBinding(ConstraintLayout rootView, DTVButton addVerificationMethodButton, RecyclerView entityList, DTVTextView entityMessageText, DTVTextView entityTitleText, DTVTextView masterEntityMessageText, ProgressBar progressBar, DTVTextView tabletEntityTitleText) {
      this.rootView = rootView;
      this.addVerificationMethodButton = addVerificationMethodButton;
      this.entityList = entityList;
      this.entityMessageText = entityMessageText;
      this.entityTitleText = entityTitleText;
      this.masterEntityMessageText = masterEntityMessageText;
      this.progressBar = progressBar;
      this.tabletEntityTitleText = tabletEntityTitleText;
   }

   public static FragmentBaseMfaEntityBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the root's layout params from the XML are dropped and nothing is
      // attached; callers add the root themselves.
      View view = inflater.inflate(R.layout.fragment_base_mfa_entity, null, false);
      // The required order is add button, list, message, title, progress bar. For example, with
      // the list and the progress bar both missing, only baseMFAEntityList is reported.
      int missingId = R.id.addVerificationMethodButton;
      DTVButton addVerificationMethodButton = (DTVButton)ViewBindings.findChildViewById(view, R.id.addVerificationMethodButton);
      if(addVerificationMethodButton != null) {
         missingId = R.id.baseMFAEntityList;
         RecyclerView entityList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.baseMFAEntityList);
         if(entityList != null) {
            missingId = R.id.baseMFAEntityMessage;
            DTVTextView entityMessageText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.baseMFAEntityMessage);
            if(entityMessageText != null) {
               missingId = R.id.baseMFAEntityTitle;
               DTVTextView entityTitleText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.baseMFAEntityTitle);
               if(entityTitleText != null) {
                  // Optional in this layout variant
                  DTVTextView masterEntityMessageText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.masterFragmentBaseMFAEntityMessage);
                  missingId = R.id.progressBar;
                  ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progressBar);
                  if(progressBar != null) {
                     // Looked up without a check, after all required views were found, so its
                     // absence never makes inflation fail.
                     DTVTextView tabletEntityTitleText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.tabletEntityTitle);
                     return new FragmentBaseMfaEntityBinding((ConstraintLayout)view, addVerificationMethodButton, entityList, entityMessageText, entityTitleText, masterEntityMessageText, progressBar, tabletEntityTitleText);
                  }
               }
            }
         }
      }

      // Reached only when a required lookup returned null; every success path returns inside the
      // nested ifs.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}

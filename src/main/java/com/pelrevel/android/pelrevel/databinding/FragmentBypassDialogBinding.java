/*
 * Inflates the bypass dialog layout and wraps the views the dialog code needs in one immutable
 * holder. The two-argument inflate does all the work: it inflates the layout, checks that fourteen
 * views exist, and builds the binding from five of them plus the root. The three-argument inflate
 * calls it and then optionally attaches the result to the parent. If a required view is missing,
 * inflation ends with a NullPointerException that names the missing resource instead of returning
 * a partial binding.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBypassDialogBinding implements ViewBinding {
  /**
   * The inflated layout root. It is cast to ConstraintLayout during inflation, and getRoot returns
   * it.
   */
  public final ConstraintLayout rootView;

  public final DTVTextView descriptionTextView;

  public final DTVTextView headerTextView;

  public final DTVTextView negativeButton;

  public final DTVTextView positiveButton;

  /**
   * The only list view kept from the layout. Other list-related views are checked during inflation
   * but not stored.
   */
  public final ListView sensorList;

  /**
   * Arguments are positional and four of them share the DTVTextView type, so swapping two of them
   * still compiles but binds the wrong views.
   */
  public FragmentBypassDialogBinding(ConstraintLayout rootView,
      DTVTextView descriptionTextView, DTVTextView headerTextView,
      DTVTextView negativeButton, DTVTextView positiveButton,
      ListView sensorList) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.sensorList = sensorList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so the parent only supplies layout parameters for the
   * root. Attaching is left to the three-argument overload.
   */
  public static FragmentBypassDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_bypass_dialog, parent, false);
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its resource id in id, and a failed lookup breaks out of this
    // labelled block. When the code reaches the statements after the block, id therefore holds the
    // id of the first view that was not found.
    missingId: {
      id = R.id.bottom_margin_guideline;
      Guideline bottomMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginGuideline == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view NullPointerException below.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.header_text_view;
      DTVTextView headerTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.left_card_margin_guideline;
      Guideline leftCardMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftCardMarginGuideline == null) {
        break missingId;
      }

      id = R.id.left_margin_guideline;
      Guideline leftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.list_view_container;
      ConstraintLayout listViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listViewContainer == null) {
        break missingId;
      }

      id = R.id.negative_button;
      DTVTextView negativeButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      DTVTextView positiveButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.right_card_margin_guideline;
      Guideline rightCardMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightCardMarginGuideline == null) {
        break missingId;
      }

      id = R.id.right_margin_guideline;
      Guideline rightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.sensor_list;
      ListView sensorList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_margin_guideline;
      Guideline topMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topMarginGuideline == null) {
        break missingId;
      }

      // Only five of the fourteen checked views are kept. The guidelines and containers are
      // verified to exist but are not exposed.
      return new FragmentBypassDialogBinding(root, descriptionTextView,
          headerTextView, negativeButton, positiveButton, sensorList);
    }
    // For example, if sensor_list is absent, id still holds R.id.sensor_list, so the message ends
    // with that resource's full name, in the form package:id/sensor_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBypassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the XML are not applied, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBypassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FragmentBypassDialogBinding binding = inflate(inflater, parent);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Attaching happens only after every required view has been found.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Inflates a layout with no parent and binds it into an object that keeps only the model name and
 * name text views. Every view looked up is required, including the two guidelines, the navigation
 * bar and the title, though those are discarded after the check. Lookups run in a fixed order and
 * stop at the first null. That view's resource name goes into a NullPointerException. Only this
 * single inflate entry point exists, with no bind or attach variant.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class FragmentV4hubProductInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView productModelName;

  public final DTVTextView productName;

  public FragmentV4hubProductInfoBinding(ConstraintLayout rootView,
      DTVTextView productModelName, DTVTextView productName) {
    this.rootView = rootView;
    this.productModelName = productModelName;
    this.productName = productName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentV4hubProductInfoBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the root, so the root's
    // layout_ attributes are not applied. Nothing is attached.
    View root = inflater.inflate(R.layout.fragment_v4hub_product_info, null, false);

    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // Here id is assigned only inside the failure branch, right before leaving the block. For
      // example, with leftGuideline present and navigationBar missing, id becomes
      // R.id.navigationBar and the later lookups are skipped.
      Guideline leftGuideline = ViewBindings.findChildViewById(root, R.id.leftGuideline);
      if (leftGuideline == null) {
        id = R.id.leftGuideline;
        break missingId;
      }

      // Required for the binding to be built, but not stored in it; the same holds for the title
      // and both guidelines.
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(root, R.id.navigationBar);
      if (navigationBar == null) {
        id = R.id.navigationBar;
        break missingId;
      }

      DTVTextView productInfoTitle = ViewBindings.findChildViewById(root, R.id.productInfoTitle);
      if (productInfoTitle == null) {
        id = R.id.productInfoTitle;
        break missingId;
      }

      DTVTextView productModelName = ViewBindings.findChildViewById(root, R.id.productModelName);
      if (productModelName == null) {
        id = R.id.productModelName;
        break missingId;
      }

      DTVTextView productName = ViewBindings.findChildViewById(root, R.id.productName);
      if (productName == null) {
        id = R.id.productName;
        break missingId;
      }

      Guideline rightGuideline = ViewBindings.findChildViewById(root, R.id.rightGuideline);
      if (rightGuideline == null) {
        id = R.id.rightGuideline;
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a ConstraintLayout root.
      return new FragmentV4hubProductInfoBinding((ConstraintLayout) root, productModelName,
          productName);
    }
    // getResourceName maps the recorded id to its full name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

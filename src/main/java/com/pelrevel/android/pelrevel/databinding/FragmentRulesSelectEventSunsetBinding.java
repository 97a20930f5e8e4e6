/*
 * Binds the fragment_rules_select_event_sunset layout: a done button, minus and plus image views,
 * an offset minutes text and an offset description. inflate produces the tree and hands it to
 * bind. bind checks five ids in order and throws a NullPointerException with the first missing
 * id's resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;

public final class FragmentRulesSelectEventSunsetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton doneBtn;

  @NonNull
  public final DTVTextView offsetDescTextView;

  /**
   * Typed as ImageView; the view under offsetMinusBtn must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView offsetMinusBtn;

  @NonNull
  public final DTVTextView offsetMinutesTextView;

  @NonNull
  public final ImageView offsetPlusBtn;

  public FragmentRulesSelectEventSunsetBinding(@NonNull LinearLayout rootView, @NonNull DTVButton doneBtn, @NonNull DTVTextView offsetDescTextView, @NonNull ImageView offsetMinusBtn, @NonNull DTVTextView offsetMinutesTextView, @NonNull ImageView offsetPlusBtn) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.offsetDescTextView = offsetDescTextView;
    this.offsetMinusBtn = offsetMinusBtn;
    this.offsetMinutesTextView = offsetMinutesTextView;
    this.offsetPlusBtn = offsetPlusBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectEventSunsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectEventSunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.fragment_rules_select_event_sunset, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectEventSunsetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.offsetDescTextView;
      DTVTextView offsetDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (offsetDescTextView == null) {
        break missingId;
      }

      id = R.id.offsetMinusBtn;
      // Each lookup infers the view class from its local variable, so a type change in the layout
      // needs the matching change here.
      ImageView offsetMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (offsetMinusBtn == null) {
        break missingId;
      }

      id = R.id.offsetMinutesTextView;
      DTVTextView offsetMinutesTextView = ViewBindings.findChildViewById(rootView, id);
      if (offsetMinutesTextView == null) {
        break missingId;
      }

      id = R.id.offsetPlusBtn;
      ImageView offsetPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (offsetPlusBtn == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; every field of the binding is then non-null.
      return new FragmentRulesSelectEventSunsetBinding((LinearLayout) rootView, doneBtn, offsetDescTextView, offsetMinusBtn, offsetMinutesTextView, offsetPlusBtn);
    }
    // For example, a layout missing only offsetPlusBtn passes four checks and reports
    // offsetPlusBtn as the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

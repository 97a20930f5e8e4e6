/*
 * Binds the fragment_rules_select_precondition_days_of_month layout to its done button and grid
 * view. inflate creates the tree, optionally adds it to a parent, and delegates to bind. bind
 * checks doneBtn then grid_view and throws a NullPointerException with the resource name of the
 * first absent one.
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
import android.widget.GridView;

public final class FragmentRulesSelectPreconditionDaysOfMonthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton doneBtn;

  /**
   * A GridView found under the grid_view id; this binding sets no adapter on it.
   */
  @NonNull
  public final GridView gridView;

  public FragmentRulesSelectPreconditionDaysOfMonthBinding(@NonNull LinearLayout rootView, @NonNull DTVButton doneBtn, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectPreconditionDaysOfMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectPreconditionDaysOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it provide layout params before bind
    // runs.
    View root = inflater.inflate(R.layout.fragment_rules_select_precondition_days_of_month, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectPreconditionDaysOfMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentRulesSelectPreconditionDaysOfMonthBinding((LinearLayout) rootView, doneBtn, gridView);
    }
    // If grid_view is absent but doneBtn exists, id is R.id.grid_view here and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

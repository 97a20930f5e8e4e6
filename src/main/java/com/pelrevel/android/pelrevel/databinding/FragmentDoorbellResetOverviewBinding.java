/*
 * Inflates the doorbell reset overview layout and binds its single action button. Both inflate
 * overloads inflate unattached, optionally add the root to the parent, and delegate to bind. bind
 * requires action_button and throws a NullPointerException naming it when that view is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentDoorbellResetOverviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVButton actionButton;

  public FragmentDoorbellResetOverviewBinding(ConstraintLayout rootView,
      DTVButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellResetOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorbellResetOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflation is unattached, a null parent is valid unless attachToParent is true, where
    // addView needs it.
    View root = inflater.inflate(R.layout.fragment_doorbell_reset_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellResetOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      // The type is inferred as DTVButton. A view of another class under action_button throws
      // ClassCastException.
      DTVButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentDoorbellResetOverviewBinding((ConstraintLayout) rootView, actionButton);
    }
    // With a single required view, this message can only name action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

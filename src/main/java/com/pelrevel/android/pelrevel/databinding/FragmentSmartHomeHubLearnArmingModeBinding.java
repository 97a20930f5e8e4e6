/*
 * Binds the fragment_smart_home_hub_learn_arming_mode layout to its primary action button. Both
 * inflate overloads route through bind, which requires a ConstraintLayout root. bind throws a
 * NullPointerException naming primary_action_button when that view is absent.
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

public final class FragmentSmartHomeHubLearnArmingModeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Non-null in any binding built by bind, because a missing button throws first.
   */
  public final DTVButton primaryActionButton;

  public FragmentSmartHomeHubLearnArmingModeBinding(ConstraintLayout rootView,
      DTVButton primaryActionButton) {
    this.rootView = rootView;
    this.primaryActionButton = primaryActionButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartHomeHubLearnArmingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartHomeHubLearnArmingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but no attach lets the parent generate layout params without
    // adding the view.
    View root = inflater.inflate(R.layout.fragment_smart_home_hub_learn_arming_mode, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartHomeHubLearnArmingModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_action_button;
      // The type is inferred from the variable; the view under this id must be a DTVButton or
      // subclass.
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      return new FragmentSmartHomeHubLearnArmingModeBinding((ConstraintLayout) rootView, primaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the add-user layout in a typed binding holding the root and its onboarding header. inflate
 * creates the view tree and hands it to bind, which looks up onboard_header and either returns the
 * binding or throws a NullPointerException carrying that ID's resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ActivityAddUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardHeader;

  public ActivityAddUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull SBOnboardingHeader onboardHeader) {
    this.rootView = rootView;
    this.onboardHeader = onboardHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, which leaves the caller to add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_header;
      // id is set before the lookup, so the failure message after the labeled block reports
      // onboard_header when this view is missing.
      SBOnboardingHeader onboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardHeader == null) {
        break missingId;
      }

      return new ActivityAddUserBinding((ConstraintLayout) rootView, onboardHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_onboarding_notification_methods layout to its header image. Both inflate
 * overloads route through bind, which needs a ConstraintLayout root. bind throws a
 * NullPointerException naming onboard_fragment_header_image when that view is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentOnboardingNotificationMethodsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Always non-null once constructed through bind.
   */
  public final AppCompatImageView onboardFragmentHeaderImage;

  public FragmentOnboardingNotificationMethodsBinding(ConstraintLayout rootView,
      AppCompatImageView onboardFragmentHeaderImage) {
    this.rootView = rootView;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNotificationMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNotificationMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_notification_methods, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNotificationMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_fragment_header_image;
      AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderImage == null) {
        break missingId;
      }

      // The cast fails if the layout's root element is changed from ConstraintLayout.
      return new FragmentOnboardingNotificationMethodsBinding((ConstraintLayout) rootView, onboardFragmentHeaderImage);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

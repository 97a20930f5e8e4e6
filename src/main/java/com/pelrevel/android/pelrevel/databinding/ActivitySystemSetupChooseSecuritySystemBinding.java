package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.phone.R;

public final class ActivitySystemSetupChooseSecuritySystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardHeader;

  @NonNull
  public final ImageView s30SystemImageView;

  @NonNull
  public final ImageView smartHomeHubImageView;

  private ActivitySystemSetupChooseSecuritySystemBinding(@NonNull LinearLayout rootView, @NonNull SBOnboardingHeader onboardHeader, @NonNull ImageView s30SystemImageView, @NonNull ImageView smartHomeHubImageView) {
    this.rootView = rootView;
    this.onboardHeader = onboardHeader;
    this.s30SystemImageView = s30SystemImageView;
    this.smartHomeHubImageView = smartHomeHubImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSetupChooseSecuritySystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSetupChooseSecuritySystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_setup_choose_security_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSetupChooseSecuritySystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_header;
      SBOnboardingHeader onboardHeader = ViewBindings.findChildViewById(rootView, R.id.onboard_header);
      if (onboardHeader == null) {
        break missingId;
      }
      id = R.id.s30_system_image_view;
      ImageView s30SystemImageView = ViewBindings.findChildViewById(rootView, R.id.s30_system_image_view);
      if (s30SystemImageView == null) {
        break missingId;
      }
      id = R.id.smart_home_hub_image_view;
      ImageView smartHomeHubImageView = ViewBindings.findChildViewById(rootView, R.id.smart_home_hub_image_view);
      if (smartHomeHubImageView == null) {
        break missingId;
      }
      return new ActivitySystemSetupChooseSecuritySystemBinding((LinearLayout) rootView, onboardHeader, s30SystemImageView, smartHomeHubImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

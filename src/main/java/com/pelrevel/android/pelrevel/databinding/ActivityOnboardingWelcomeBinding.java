package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.StatusBarView;
import com.pelrevel.phone.R;

public final class ActivityOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatusBarView statusBarPanel;

  @NonNull
  public final AppCompatImageView onboardFragmentHeaderImage;

  @NonNull
  public final ListView listView;

  @NonNull
  public final DTVButton navForward;

  private ActivityOnboardingWelcomeBinding(@NonNull LinearLayout rootView, @NonNull StatusBarView statusBarPanel, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull ListView listView, @NonNull DTVButton navForward) {
    this.rootView = rootView;
    this.statusBarPanel = statusBarPanel;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
    this.listView = listView;
    this.navForward = navForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_bar_panel;
      StatusBarView statusBarPanel = ViewBindings.findChildViewById(rootView, R.id.status_bar_panel);
      if (statusBarPanel == null) {
        break missingId;
      }
      id = R.id.onboard_fragment_header_image;
      AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_image);
      if (onboardFragmentHeaderImage == null) {
        break missingId;
      }
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }
      id = R.id.nav_forward;
      DTVButton navForward = ViewBindings.findChildViewById(rootView, R.id.nav_forward);
      if (navForward == null) {
        break missingId;
      }
      return new ActivityOnboardingWelcomeBinding((LinearLayout) rootView, statusBarPanel, onboardFragmentHeaderImage, listView, navForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

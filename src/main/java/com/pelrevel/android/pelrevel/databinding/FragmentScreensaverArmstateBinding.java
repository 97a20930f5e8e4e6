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
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.dashboard.WarningTriangleCountView;

public final class FragmentScreensaverArmstateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View armed;

  @NonNull
  public final DTVTextView status;

  @NonNull
  public final View statusGroup;

  @NonNull
  public final WarningTriangleCountView warningTriangleCountView;

  public FragmentScreensaverArmstateBinding(@NonNull LinearLayout rootView, @NonNull View armed, @NonNull DTVTextView status, @NonNull View statusGroup, @NonNull WarningTriangleCountView warningTriangleCountView) {
    this.rootView = rootView;
    this.armed = armed;
    this.status = status;
    this.statusGroup = statusGroup;
    this.warningTriangleCountView = warningTriangleCountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreensaverArmstateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreensaverArmstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_screensaver_armstate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreensaverArmstateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.armed;
      View armed = ViewBindings.findChildViewById(rootView, id);
      if (armed == null) {
        break missingId;
      }

      id = R.id.status;
      DTVTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_group;
      View statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.warning_triangle_count_view;
      WarningTriangleCountView warningTriangleCountView = ViewBindings.findChildViewById(rootView, id);
      if (warningTriangleCountView == null) {
        break missingId;
      }

      return new FragmentScreensaverArmstateBinding((LinearLayout) rootView, armed, status, statusGroup, warningTriangleCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

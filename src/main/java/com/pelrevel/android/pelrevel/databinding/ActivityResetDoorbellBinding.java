package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityResetDoorbellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final DTVTextView header;

  @Nullable
  public final ImageButton navBack;

  @NonNull
  public final DTVButton navForward;

  private ActivityResetDoorbellBinding(@NonNull LinearLayout rootView, @Nullable DTVTextView header, @Nullable ImageButton navBack, @NonNull DTVButton navForward) {
    this.rootView = rootView;
    this.header = header;
    this.navBack = navBack;
    this.navForward = navForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetDoorbellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetDoorbellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DTVTextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      ImageButton navBack = ViewBindings.findChildViewById(rootView, R.id.nav_back);
      id = R.id.nav_forward;
      DTVButton navForward = ViewBindings.findChildViewById(rootView, R.id.nav_forward);
      if (navForward == null) {
        break missingId;
      }
      return new ActivityResetDoorbellBinding((LinearLayout) rootView, header, navBack, navForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import com.pelrevel.android.pelrevel.views.DimmerControlView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentRulesSelectDimmerLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DimmerControlView dimmerControlView;

  @NonNull
  public final DTVButton doneBtn;

  public FragmentRulesSelectDimmerLevelBinding(@NonNull LinearLayout rootView, @NonNull DimmerControlView dimmerControlView, @NonNull DTVButton doneBtn) {
    this.rootView = rootView;
    this.dimmerControlView = dimmerControlView;
    this.doneBtn = doneBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesSelectDimmerLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesSelectDimmerLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rules_select_dimmer_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesSelectDimmerLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dimmer_control_view;
      DimmerControlView dimmerControlView = ViewBindings.findChildViewById(rootView, id);
      if (dimmerControlView == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      DTVButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      return new FragmentRulesSelectDimmerLevelBinding((LinearLayout) rootView, dimmerControlView, doneBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

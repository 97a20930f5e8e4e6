package com.pelrevel.android.pelrevel.databinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public final class FragmentSetMotionTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup motionDetectionGroup;

  @NonNull
  public final DTVButton saveBtn;

  @NonNull
  public final DTVButton backBtn;

  public FragmentSetMotionTypeBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup motionDetectionGroup, @NonNull DTVButton saveBtn, @NonNull DTVButton backBtn) {
    this.rootView = rootView;
    this.motionDetectionGroup = motionDetectionGroup;
    this.saveBtn = saveBtn;
    this.backBtn = backBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetMotionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetMotionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_motion_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetMotionTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.motionDetectionGroup;
      RadioGroup motionDetectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (motionDetectionGroup == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      DTVButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      DTVButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      return new FragmentSetMotionTypeBinding((LinearLayout) rootView, motionDetectionGroup, saveBtn, backBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

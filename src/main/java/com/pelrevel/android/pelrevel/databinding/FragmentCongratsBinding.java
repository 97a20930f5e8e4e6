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
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentCongratsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton nextBtn;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  public FragmentCongratsBinding(@NonNull LinearLayout rootView, @NonNull DTVButton nextBtn, @NonNull DTVTextView onboardFragmentHeaderTitle) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCongratsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextBtn;
      DTVButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      return new FragmentCongratsBinding((LinearLayout) rootView, nextBtn, onboardFragmentHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

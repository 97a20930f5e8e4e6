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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentAddCameraNameV4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView doorbellNameEditText;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final LinearLayout onboardingPanel;

  @NonNull
  public final ViewInfoWhiteFillBinding viewInfoWhiteFill;

  public FragmentAddCameraNameV4Binding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView doorbellNameEditText, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull LinearLayout onboardingPanel, @NonNull ViewInfoWhiteFillBinding viewInfoWhiteFill) {
    this.rootView = rootView;
    this.doorbellNameEditText = doorbellNameEditText;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.onboardingPanel = onboardingPanel;
    this.viewInfoWhiteFill = viewInfoWhiteFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCameraNameV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCameraNameV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_camera_name_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCameraNameV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doorbell_name_edit_text;
      DTVEditTextChangedView doorbellNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (doorbellNameEditText == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_panel;
      LinearLayout onboardingPanel = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPanel == null) {
        break missingId;
      }

      id = R.id.view_info_white_fill;
      View viewInfoWhiteFill = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoWhiteFill == null) {
        break missingId;
      }
      ViewInfoWhiteFillBinding binding_viewInfoWhiteFill = ViewInfoWhiteFillBinding.bind(viewInfoWhiteFill);

      return new FragmentAddCameraNameV4Binding((LinearLayout) rootView, doorbellNameEditText, onboardFragmentHeaderDescription, onboardFragmentHeaderTitle, onboardingPanel, binding_viewInfoWhiteFill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

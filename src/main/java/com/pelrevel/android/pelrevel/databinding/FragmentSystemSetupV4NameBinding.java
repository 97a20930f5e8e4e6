package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupV4NameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVEditTextChangedView deviceNameEditText;

  @NonNull
  public final ViewInfoWhiteFillBinding viewInfo;

  @NonNull
  public final DTVButton primaryActionButton;

  public FragmentSystemSetupV4NameBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVEditTextChangedView deviceNameEditText, @NonNull ViewInfoWhiteFillBinding viewInfo, @NonNull DTVButton primaryActionButton) {
    this.rootView = rootView;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.deviceNameEditText = deviceNameEditText;
    this.viewInfo = viewInfo;
    this.primaryActionButton = primaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupV4NameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupV4NameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_v4_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupV4NameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.device_name_edit_text;
      DTVEditTextChangedView deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }
      ViewInfoWhiteFillBinding binding_viewInfo = ViewInfoWhiteFillBinding.bind(viewInfo);

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      return new FragmentSystemSetupV4NameBinding((LinearLayout) rootView, onboardFragmentHeaderTitle, onboardFragmentHeaderDescription, deviceNameEditText, binding_viewInfo, primaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

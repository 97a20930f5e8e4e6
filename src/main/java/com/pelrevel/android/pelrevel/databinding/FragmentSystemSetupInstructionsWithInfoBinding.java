package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupInstructionsWithInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final DTVTextView titleTextView;

  @NonNull
  public final RecyclerView instructionsRecyclerView;

  @NonNull
  public final ViewInfoWhiteFillBinding viewInfo;

  @NonNull
  public final DTVButton nextBtn;

  public FragmentSystemSetupInstructionsWithInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatImageView deviceImage, @NonNull DTVTextView titleTextView, @NonNull RecyclerView instructionsRecyclerView, @NonNull ViewInfoWhiteFillBinding viewInfo, @NonNull DTVButton nextBtn) {
    this.rootView = rootView;
    this.container = container;
    this.deviceImage = deviceImage;
    this.titleTextView = titleTextView;
    this.instructionsRecyclerView = instructionsRecyclerView;
    this.viewInfo = viewInfo;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupInstructionsWithInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupInstructionsWithInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_instructions_with_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupInstructionsWithInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.instructions_recycler_view;
      RecyclerView instructionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }
      ViewInfoWhiteFillBinding binding_viewInfo = ViewInfoWhiteFillBinding.bind(viewInfo);

      id = R.id.next_btn;
      DTVButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new FragmentSystemSetupInstructionsWithInfoBinding((LinearLayout) rootView, container, deviceImage, titleTextView, instructionsRecyclerView, binding_viewInfo, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

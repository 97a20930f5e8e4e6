package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ProgressBar;

public final class FragmentBaseDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout baseDialogContentView;

  @NonNull
  public final DTVButton baseDialogOtherButton;

  @NonNull
  public final DTVButton baseDialogSuccessButton;

  @NonNull
  public final LinearLayout baseDialogSuccessButtonFrame;

  @NonNull
  public final ProgressBar baseDialogSuccessButtonProgressBar;

  @NonNull
  public final ImageView baseDialogImageView;

  @NonNull
  public final DTVTextView baseDialogTitleTextView;

  public FragmentBaseDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout baseDialogContentView, @NonNull DTVButton baseDialogOtherButton, @NonNull DTVButton baseDialogSuccessButton, @NonNull LinearLayout baseDialogSuccessButtonFrame, @NonNull ProgressBar baseDialogSuccessButtonProgressBar, @NonNull ImageView baseDialogImageView, @NonNull DTVTextView baseDialogTitleTextView) {
    this.rootView = rootView;
    this.baseDialogContentView = baseDialogContentView;
    this.baseDialogOtherButton = baseDialogOtherButton;
    this.baseDialogSuccessButton = baseDialogSuccessButton;
    this.baseDialogSuccessButtonFrame = baseDialogSuccessButtonFrame;
    this.baseDialogSuccessButtonProgressBar = baseDialogSuccessButtonProgressBar;
    this.baseDialogImageView = baseDialogImageView;
    this.baseDialogTitleTextView = baseDialogTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_dialog_content_view;
      FrameLayout baseDialogContentView = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogContentView == null) {
        break missingId;
      }

      id = R.id.base_dialog_other_button;
      DTVButton baseDialogOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogOtherButton == null) {
        break missingId;
      }

      id = R.id.base_dialog_success_button;
      DTVButton baseDialogSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogSuccessButton == null) {
        break missingId;
      }

      id = R.id.base_dialog_success_button_frame;
      LinearLayout baseDialogSuccessButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogSuccessButtonFrame == null) {
        break missingId;
      }

      id = R.id.base_dialog_success_button_progress_bar;
      ProgressBar baseDialogSuccessButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogSuccessButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.base_dialog_image_view;
      ImageView baseDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogImageView == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_text_view;
      DTVTextView baseDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleTextView == null) {
        break missingId;
      }

      return new FragmentBaseDialogBinding((LinearLayout) rootView, baseDialogContentView, baseDialogOtherButton, baseDialogSuccessButton, baseDialogSuccessButtonFrame, baseDialogSuccessButtonProgressBar, baseDialogImageView, baseDialogTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentQrcodeV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView qrCodeImageView;

  @NonNull
  public final LinearLayout qrContainer;

  public FragmentQrcodeV2Binding(@NonNull LinearLayout rootView, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull ProgressBar progressBar, @NonNull AppCompatImageView qrCodeImageView, @NonNull LinearLayout qrContainer) {
    this.rootView = rootView;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.progressBar = progressBar;
    this.qrCodeImageView = qrCodeImageView;
    this.qrContainer = qrContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qrcode_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      AppCompatImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.qr_container;
      LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      return new FragmentQrcodeV2Binding((LinearLayout) rootView, onboardFragmentHeaderDescription, onboardFragmentHeaderTitle, progressBar, qrCodeImageView, qrContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

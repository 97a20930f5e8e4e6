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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentAddDoorbellChimerTypeV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView digitalImageView;

  @NonNull
  public final AppCompatImageView mechanicalImageView;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final AppCompatImageView wirelessDigitalImageView;

  public FragmentAddDoorbellChimerTypeV2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView digitalImageView, @NonNull AppCompatImageView mechanicalImageView, @NonNull DTVButton primaryActionButton, @NonNull AppCompatImageView wirelessDigitalImageView) {
    this.rootView = rootView;
    this.digitalImageView = digitalImageView;
    this.mechanicalImageView = mechanicalImageView;
    this.primaryActionButton = primaryActionButton;
    this.wirelessDigitalImageView = wirelessDigitalImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDoorbellChimerTypeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDoorbellChimerTypeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_doorbell_chimer_type_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDoorbellChimerTypeV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.digital_image_view;
      AppCompatImageView digitalImageView = ViewBindings.findChildViewById(rootView, id);
      if (digitalImageView == null) {
        break missingId;
      }

      id = R.id.mechanical_image_view;
      AppCompatImageView mechanicalImageView = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalImageView == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.wireless_digital_image_view;
      AppCompatImageView wirelessDigitalImageView = ViewBindings.findChildViewById(rootView, id);
      if (wirelessDigitalImageView == null) {
        break missingId;
      }

      return new FragmentAddDoorbellChimerTypeV2Binding((LinearLayout) rootView, digitalImageView, mechanicalImageView, primaryActionButton, wirelessDigitalImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.pelrevel.android.pelrevel.databinding;

import android.widget.ListView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;

public final class FragmentAddDoorbellDigitalChimeV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView onboardFragmentHeaderImage;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final ListView listView;

  public FragmentAddDoorbellDigitalChimeV2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull ListView listView) {
    this.rootView = rootView;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDoorbellDigitalChimeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDoorbellDigitalChimeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_doorbell_digital_chime_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDoorbellDigitalChimeV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_fragment_header_image;
      AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderImage == null) {
        break missingId;
      }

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

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentAddDoorbellDigitalChimeV2Binding((LinearLayout) rootView, onboardFragmentHeaderImage, onboardFragmentHeaderTitle, onboardFragmentHeaderDescription, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

public final class FragmentAddLocationCongratulationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton cancelBtn;

  @NonNull
  public final DTVTextView congratsTitle;

  @NonNull
  public final DTVButton continueSetupBtn;

  @NonNull
  public final DTVTextView subTitle;

  public FragmentAddLocationCongratulationsBinding(@NonNull LinearLayout rootView, @NonNull DTVButton cancelBtn, @NonNull DTVTextView congratsTitle, @NonNull DTVButton continueSetupBtn, @NonNull DTVTextView subTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.congratsTitle = congratsTitle;
    this.continueSetupBtn = continueSetupBtn;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLocationCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLocationCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_location_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLocationCongratulationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelBtn;
      DTVButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.congrats_title;
      DTVTextView congratsTitle = ViewBindings.findChildViewById(rootView, id);
      if (congratsTitle == null) {
        break missingId;
      }

      id = R.id.continue_setup_btn;
      DTVButton continueSetupBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueSetupBtn == null) {
        break missingId;
      }

      id = R.id.sub_title;
      DTVTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new FragmentAddLocationCongratulationsBinding((LinearLayout) rootView, cancelBtn, congratsTitle, continueSetupBtn, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

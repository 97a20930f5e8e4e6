package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupSingleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentHeaderImageview;

  @NonNull
  public final DTVTextView fragmentHeaderTitle;

  @NonNull
  public final DTVTextView fragmentHeaderDescription;

  @NonNull
  public final DTVTextView inputHeader;

  @NonNull
  public final DTVEditTextChangedView inputEdittext;

  @NonNull
  public final DTVTextView inputDescription;

  public FragmentSystemSetupSingleInputBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView fragmentHeaderImageview, @NonNull DTVTextView fragmentHeaderTitle, @NonNull DTVTextView fragmentHeaderDescription, @NonNull DTVTextView inputHeader, @NonNull DTVEditTextChangedView inputEdittext, @NonNull DTVTextView inputDescription) {
    this.rootView = rootView;
    this.fragmentHeaderImageview = fragmentHeaderImageview;
    this.fragmentHeaderTitle = fragmentHeaderTitle;
    this.fragmentHeaderDescription = fragmentHeaderDescription;
    this.inputHeader = inputHeader;
    this.inputEdittext = inputEdittext;
    this.inputDescription = inputDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupSingleInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_single_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupSingleInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_header_imageview;
      AppCompatImageView fragmentHeaderImageview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeaderImageview == null) {
        break missingId;
      }

      id = R.id.fragment_header_title;
      DTVTextView fragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.fragment_header_description;
      DTVTextView fragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.input_header;
      DTVTextView inputHeader = ViewBindings.findChildViewById(rootView, id);
      if (inputHeader == null) {
        break missingId;
      }

      id = R.id.input_edittext;
      DTVEditTextChangedView inputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (inputEdittext == null) {
        break missingId;
      }

      id = R.id.input_description;
      DTVTextView inputDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      return new FragmentSystemSetupSingleInputBinding((LinearLayout) rootView, fragmentHeaderImageview, fragmentHeaderTitle, fragmentHeaderDescription, inputHeader, inputEdittext, inputDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

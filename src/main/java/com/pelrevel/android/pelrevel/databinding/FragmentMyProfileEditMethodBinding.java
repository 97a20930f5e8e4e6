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
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentMyProfileEditMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView contactEditText;

  @NonNull
  public final DTVTextView methodTypeText;

  @NonNull
  public final DTVButton removeMethodButton;

  @Nullable
  public final DTVButton saveMethodButton;

  public FragmentMyProfileEditMethodBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView contactEditText, @NonNull DTVTextView methodTypeText, @NonNull DTVButton removeMethodButton, @Nullable DTVButton saveMethodButton) {
    this.rootView = rootView;
    this.contactEditText = contactEditText;
    this.methodTypeText = methodTypeText;
    this.removeMethodButton = removeMethodButton;
    this.saveMethodButton = saveMethodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileEditMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileEditMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_profile_edit_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileEditMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_edit_text;
      DTVEditTextChangedView contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.method_type_text;
      DTVTextView methodTypeText = ViewBindings.findChildViewById(rootView, id);
      if (methodTypeText == null) {
        break missingId;
      }

      id = R.id.remove_method_button;
      DTVButton removeMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMethodButton == null) {
        break missingId;
      }

      DTVButton saveMethodButton = ViewBindings.findChildViewById(rootView, R.id.save_method_button);

      return new FragmentMyProfileEditMethodBinding((LinearLayout) rootView, contactEditText, methodTypeText, removeMethodButton, saveMethodButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

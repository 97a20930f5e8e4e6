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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentAlertNameAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView actionDescriptionDTVNormalTextView;

  @NonNull
  public final DTVEditTextChangedView nameAlertEditText;

  public FragmentAlertNameAlertBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView actionDescriptionDTVNormalTextView, @NonNull DTVEditTextChangedView nameAlertEditText) {
    this.rootView = rootView;
    this.actionDescriptionDTVNormalTextView = actionDescriptionDTVNormalTextView;
    this.nameAlertEditText = nameAlertEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertNameAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertNameAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_name_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertNameAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionDescriptionDTVNormalTextView;
      DTVTextView actionDescriptionDTVNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionDescriptionDTVNormalTextView == null) {
        break missingId;
      }

      id = R.id.name_alert_edit_text;
      DTVEditTextChangedView nameAlertEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameAlertEditText == null) {
        break missingId;
      }

      return new FragmentAlertNameAlertBinding((LinearLayout) rootView, actionDescriptionDTVNormalTextView, nameAlertEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

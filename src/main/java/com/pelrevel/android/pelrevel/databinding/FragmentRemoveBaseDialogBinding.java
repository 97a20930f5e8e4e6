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

public final class FragmentRemoveBaseDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView removeBaseMessage;

  @NonNull
  public final DTVTextView removeBaseTitle;

  public FragmentRemoveBaseDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView removeBaseMessage, @NonNull DTVTextView removeBaseTitle) {
    this.rootView = rootView;
    this.removeBaseMessage = removeBaseMessage;
    this.removeBaseTitle = removeBaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remove_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveBaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remove_base_message;
      DTVTextView removeBaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (removeBaseMessage == null) {
        break missingId;
      }

      id = R.id.remove_base_title;
      DTVTextView removeBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeBaseTitle == null) {
        break missingId;
      }

      return new FragmentRemoveBaseDialogBinding((LinearLayout) rootView, removeBaseMessage, removeBaseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

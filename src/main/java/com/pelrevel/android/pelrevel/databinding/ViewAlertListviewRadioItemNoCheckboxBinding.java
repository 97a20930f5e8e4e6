/*
 * Binds the view_alert_listview_radio_item_no_checkbox layout, whose root must be a RelativeLayout
 * containing a FrameLayout icon wrapper and a DTVTextView message. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up both children and stores them with the root,
 * or throws naming the first one missing.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.RelativeLayout;
import android.widget.FrameLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class ViewAlertListviewRadioItemNoCheckboxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconImageViewWrapper;

  @NonNull
  public final DTVTextView messageTextView;

  public ViewAlertListviewRadioItemNoCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout iconImageViewWrapper, @NonNull DTVTextView messageTextView) {
    this.rootView = rootView;
    this.iconImageViewWrapper = iconImageViewWrapper;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertListviewRadioItemNoCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertListviewRadioItemNoCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while attach stays false, so root is the inflated view
    // itself.
    View root = inflater.inflate(R.layout.view_alert_listview_radio_item_no_checkbox, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertListviewRadioItemNoCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image_view_wrapper;
      // The type is inferred from the assignment, so a non-FrameLayout with this id throws
      // ClassCastException here.
      FrameLayout iconImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (iconImageViewWrapper == null) {
        break missingId;
      }

      // Reached only if the wrapper was found. If the message view is missing, id stays
      // R.id.messageTextView for the report below.
      id = R.id.messageTextView;
      DTVTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new ViewAlertListviewRadioItemNoCheckboxBinding((RelativeLayout) rootView, iconImageViewWrapper, messageTextView);
    }
    // id is the child that failed. When both are absent, only icon_image_view_wrapper is named,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

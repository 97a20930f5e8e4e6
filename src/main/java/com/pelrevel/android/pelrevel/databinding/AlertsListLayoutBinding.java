package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.AlertsListLayout;
import com.pelrevel.android.pelrevel.views.DTVSentenceTextView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class AlertsListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AlertsListLayout alertListLayout;

  @NonNull
  public final LinearLayout alternateDialogFrameLayout;

  @NonNull
  public final DTVSentenceTextView alternateDialogSentenceTextView;

  @NonNull
  public final DTVTextView descriptionTextView;

  @NonNull
  public final DTVTextView titleTextView;

  public AlertsListLayoutBinding(@NonNull LinearLayout rootView, @NonNull AlertsListLayout alertListLayout, @NonNull LinearLayout alternateDialogFrameLayout, @NonNull DTVSentenceTextView alternateDialogSentenceTextView, @NonNull DTVTextView descriptionTextView, @NonNull DTVTextView titleTextView) {
    this.rootView = rootView;
    this.alertListLayout = alertListLayout;
    this.alternateDialogFrameLayout = alternateDialogFrameLayout;
    this.alternateDialogSentenceTextView = alternateDialogSentenceTextView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alerts_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.alert_list_layout;
      AlertsListLayout alertListLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertListLayout == null) {
        break missingId;
      }

      id = R.id.alternate_dialog_frame_layout;
      LinearLayout alternateDialogFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateDialogFrameLayout == null) {
        break missingId;
      }

      id = R.id.alternate_dialog_sentence_text_view;
      DTVSentenceTextView alternateDialogSentenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (alternateDialogSentenceTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      DTVTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AlertsListLayoutBinding((LinearLayout) rootView, alertListLayout, alternateDialogFrameLayout, alternateDialogSentenceTextView, descriptionTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

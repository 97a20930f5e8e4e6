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
import android.widget.ImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.FrameLayout;

public final class ListItemHistoryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final DTVTextView eventTitle;

  @NonNull
  public final DTVTextView eventDetail;

  @NonNull
  public final DTVTextView eventTime;

  @NonNull
  public final DTVTextView eventDate;

  @NonNull
  public final FrameLayout snapshotLayout;

  @NonNull
  public final ImageView snapshotImageView;

  @NonNull
  public final DTVTextView failedToLoadTextView;

  public ListItemHistoryCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView eventIcon, @NonNull ImageView loadingImageView, @NonNull DTVTextView eventTitle, @NonNull DTVTextView eventDetail, @NonNull DTVTextView eventTime, @NonNull DTVTextView eventDate, @NonNull FrameLayout snapshotLayout, @NonNull ImageView snapshotImageView, @NonNull DTVTextView failedToLoadTextView) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.loadingImageView = loadingImageView;
    this.eventTitle = eventTitle;
    this.eventDetail = eventDetail;
    this.eventTime = eventTime;
    this.eventDate = eventDate;
    this.snapshotLayout = snapshotLayout;
    this.snapshotImageView = snapshotImageView;
    this.failedToLoadTextView = failedToLoadTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_history_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      ImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      DTVTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.eventDetail;
      DTVTextView eventDetail = ViewBindings.findChildViewById(rootView, id);
      if (eventDetail == null) {
        break missingId;
      }

      id = R.id.eventTime;
      DTVTextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.eventDate;
      DTVTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.snapshotLayout;
      FrameLayout snapshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (snapshotLayout == null) {
        break missingId;
      }

      id = R.id.snapshotImageView;
      ImageView snapshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotImageView == null) {
        break missingId;
      }

      id = R.id.failedToLoadTextView;
      DTVTextView failedToLoadTextView = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadTextView == null) {
        break missingId;
      }

      return new ListItemHistoryCardBinding((LinearLayout) rootView, eventIcon, loadingImageView, eventTitle, eventDetail, eventTime, eventDate, snapshotLayout, snapshotImageView, failedToLoadTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

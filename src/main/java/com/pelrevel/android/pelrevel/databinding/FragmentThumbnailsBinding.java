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
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ProgressBar;
import android.widget.GridView;
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;

public final class FragmentThumbnailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final DTVTextView calendarFromText;

  @NonNull
  public final DTVTextView calendarTodayText;

  @Nullable
  public final DTVTextView dateFromText;

  @Nullable
  public final DTVTextView dateToText;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final ProgressBar deleteProgress;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final GridView mediaHistoryList;

  @NonNull
  public final DTVButton saveButton;

  @Nullable
  public final AppCompatImageView snapshotFilterImageView;

  @Nullable
  public final LinearLayout snapshotFilterView;

  @NonNull
  public final SBNavigationBar toolbar;

  @Nullable
  public final AppCompatImageView videoFilterImageView;

  @Nullable
  public final LinearLayout videoFilterView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final DTVButton selectAllButton;

  @NonNull
  public final LinearLayout selectionBar;

  public FragmentThumbnailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar, @NonNull DTVTextView calendarFromText, @NonNull DTVTextView calendarTodayText, @Nullable DTVTextView dateFromText, @Nullable DTVTextView dateToText, @NonNull DTVButton deleteButton, @NonNull ProgressBar deleteProgress, @NonNull LinearLayout editLayout, @NonNull GridView mediaHistoryList, @NonNull DTVButton saveButton, @Nullable AppCompatImageView snapshotFilterImageView, @Nullable LinearLayout snapshotFilterView, @NonNull SBNavigationBar toolbar, @Nullable AppCompatImageView videoFilterImageView, @Nullable LinearLayout videoFilterView, @NonNull ProgressBar loadingIndicator, @NonNull DTVButton selectAllButton, @NonNull LinearLayout selectionBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.calendarFromText = calendarFromText;
    this.calendarTodayText = calendarTodayText;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.deleteButton = deleteButton;
    this.deleteProgress = deleteProgress;
    this.editLayout = editLayout;
    this.mediaHistoryList = mediaHistoryList;
    this.saveButton = saveButton;
    this.snapshotFilterImageView = snapshotFilterImageView;
    this.snapshotFilterView = snapshotFilterView;
    this.toolbar = toolbar;
    this.videoFilterImageView = videoFilterImageView;
    this.videoFilterView = videoFilterView;
    this.loadingIndicator = loadingIndicator;
    this.selectAllButton = selectAllButton;
    this.selectionBar = selectionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThumbnailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThumbnailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_thumbnails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThumbnailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.calendar_from_text;
      DTVTextView calendarFromText = ViewBindings.findChildViewById(rootView, id);
      if (calendarFromText == null) {
        break missingId;
      }

      id = R.id.calendar_today_text;
      DTVTextView calendarTodayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarTodayText == null) {
        break missingId;
      }

      DTVTextView dateFromText = ViewBindings.findChildViewById(rootView, R.id.date_from_text);

      DTVTextView dateToText = ViewBindings.findChildViewById(rootView, R.id.date_to_text);

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_progress;
      ProgressBar deleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgress == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.media_history_list;
      GridView mediaHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (mediaHistoryList == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      AppCompatImageView snapshotFilterImageView = ViewBindings.findChildViewById(rootView, R.id.snapshotFilterImageView);

      LinearLayout snapshotFilterView = ViewBindings.findChildViewById(rootView, R.id.snapshotFilterView);

      id = R.id.toolbar;
      SBNavigationBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      AppCompatImageView videoFilterImageView = ViewBindings.findChildViewById(rootView, R.id.videoFilterImageView);

      LinearLayout videoFilterView = ViewBindings.findChildViewById(rootView, R.id.videoFilterView);

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      DTVButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selection_bar;
      LinearLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      return new FragmentThumbnailsBinding((LinearLayout) rootView, bottomBar, calendarFromText, calendarTodayText, dateFromText, dateToText, deleteButton, deleteProgress, editLayout, mediaHistoryList, saveButton, snapshotFilterImageView, snapshotFilterView, toolbar, videoFilterImageView, videoFilterView, loadingIndicator, selectAllButton, selectionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Butter Knife view binder for ThumbnailsFragment, reached through Views.inject in the fragment's
 * injectViews. inject looks up each annotated id in source through the finder and casts the result
 * to the field's declared type. reset clears the same eleven fields.
 */
package com.pelrevel.phone.fragments;

import android.view.View;

import butterknife.Views;

public class ThumbnailsFragment$$ViewInjector {
  /**
   * Each cast throws ClassCastException if the inflated layout holds a different widget type under
   * that id. The fragment null-checks several of these fields, such as videoFilterView and
   * dateFrom, before using them.
   */
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.ThumbnailsFragment target, Object source) {
    View view;
    view = finder.findById(source, com.pelrevel.phone.R.id.media_history_list);
    target.mediaHistoryList = (android.widget.GridView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.videoFilterView);
    target.videoFilterView = (android.widget.LinearLayout) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.videoFilterImageView);
    target.videoFilterImageView = (android.widget.ImageView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.snapshotFilterView);
    target.snapshotFilterView = (android.widget.LinearLayout) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.snapshotFilterImageView);
    target.snapshotFilterImageView = (android.widget.ImageView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.mediaTypeIcon);
    target.mediaTypeIcon = (android.widget.ImageView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.date_from_text);
    target.dateFrom = (android.widget.TextView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.date_to_text);
    target.dateTo = (android.widget.TextView) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.deleteButton);
    target.deleteButton = (android.widget.Button) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.deleteProgress);
    target.deleteProgress = (android.widget.ProgressBar) view;
    view = finder.findById(source, com.pelrevel.phone.R.id.filterLinearLayout);
    // This field is typed as a plain View, so no cast is made and any widget type works for this
    // id.
    target.filterLinearLayout = view;
  }

  /**
   * Nulls every field that inject sets, so the fragment stops referencing views of a discarded
   * hierarchy. The fields need a fresh inject before they are used again.
   */
  public static void reset(com.pelrevel.phone.fragments.ThumbnailsFragment target) {
    target.mediaHistoryList = null;
    target.videoFilterView = null;
    target.videoFilterImageView = null;
    target.snapshotFilterView = null;
    target.snapshotFilterImageView = null;
    target.mediaTypeIcon = null;
    target.dateFrom = null;
    target.dateTo = null;
    target.deleteButton = null;
    target.deleteProgress = null;
    target.filterLinearLayout = null;
  }
}

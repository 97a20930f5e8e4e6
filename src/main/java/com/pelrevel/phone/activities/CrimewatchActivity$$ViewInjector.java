/*
 * Attaches five views of the crimewatch layout to an activity's fields and clears them again.
 * inject looks up each view by its resource id in the given source through the finder and casts it
 * to the field's type. reset sets the same five fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.IconImageView;

public class CrimewatchActivity$$ViewInjector {
  /**
   * Each lookup is cast straight to the field type, so a view with a matching id but a different
   * class fails here with a ClassCastException.
   */
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.CrimewatchActivity target, Object source){
    View view;
    view = finder.findById(source, R.id.crimewatchList);
    target.crimewatchList = (ListView) view;
    view = finder.findById(source, R.id.homeButton);
    target.homeButton = (IconImageView) view;
    view = finder.findById(source, R.id.currentLocationButton);
    target.currentLocationButton = (IconImageView) view;
    view = finder.findById(source, R.id.mapWebView);
    target.mapWebView = (WebView) view;
    view = finder.findById(source, R.id.crimeWatchFailed);
    target.crimeWatchFailed = (DTVTextView) view;
  }

  /**
   * Nulls exactly the fields that inject fills, so the activity keeps no references to its old
   * views.
   */
  public static void reset(com.pelrevel.phone.activities.CrimewatchActivity target){
    target.crimewatchList = null;
    target.homeButton = null;
    target.currentLocationButton = null;
    target.mapWebView = null;
    target.crimeWatchFailed = null;
  }
}

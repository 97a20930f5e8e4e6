/*
 * Binds the views of a SafetyScoreDetailsActivity to its protected fields, and can clear them
 * again. inject looks up each id in source through the given Views.Finder and casts the result to
 * TextView or SafetyScoreDetailView, so a layout whose id holds another view type fails with a
 * ClassCastException during injection. reset nulls the same nine fields.
 * SafetyScoreDetailsActivity calls Views.inject(this) right after setContentView, and its
 * setupViews relies on every one of these fields being set.
 */
package com.pelrevel.phone.activities;

import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.SafetyScoreDetailView;

public class SafetyScoreDetailsActivity$$ViewInjector
{
  public static void inject(Views.Finder finder, SafetyScoreDetailsActivity target, Object source)
  {
    // The two plain TextViews receive the percentile and total-point strings in setupViews.
    target.percentileTextView = ((TextView)finder.findById(source, R.id.percentileTextView));
    target.totalPointsTextView = ((TextView)finder.findById(source, R.id.totalPointsTextView));
    // The seven detail views each receive one category value in setupViews.
    target.armedPercentageDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.armedPercentageDetail));
    target.advancedSensorsDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.advancedSensorsDetail));
    target.secureEntryPointsDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.secureEntryPointsDetail));
    target.homeVulnerabilityEventsDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.homeVulnerabilityEventsDetail));
    target.securityCameraDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.securityCameraDetail));
    target.homeSafetyDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.homeSafetyDetail));
    target.customFeaturesDetail = ((SafetyScoreDetailView)finder.findById(source, R.id.customFeaturesDetail));
  }

  /**
   * Drops every reference that inject set, leaving the fields null.
   */
  public static void reset(SafetyScoreDetailsActivity target)
  {
    target.percentileTextView = null;
    target.totalPointsTextView = null;
    target.armedPercentageDetail = null;
    target.advancedSensorsDetail = null;
    target.secureEntryPointsDetail = null;
    target.homeVulnerabilityEventsDetail = null;
    target.securityCameraDetail = null;
    target.homeSafetyDetail = null;
    target.customFeaturesDetail = null;
  }
}

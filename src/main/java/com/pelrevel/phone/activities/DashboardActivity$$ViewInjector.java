/*
 * Binds DashboardActivity's layout views to its fields and clears them again. inject looks up each
 * view id through the finder in the given source, casts the result to the field's declared type
 * and assigns it. reset sets the same fields back to null. inject needs the views to exist
 * already, so DashboardActivity calls Views.inject only after setContentView. The assignments
 * match the @InjectView annotations on DashboardActivity, one per id.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.SnapToHorizontalScrollView;

public class DashboardActivity$$ViewInjector {
  /**
   * No result is checked for null here, so a missing id leaves the field holding whatever the
   * finder returned; several DashboardActivity methods test these fields for null before using
   * them.
   */
  public static void inject(Views.Finder finder, DashboardActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.first_panel_column);
    target.firstPanelColumn = view;
    view = finder.findById(source, R.id.second_panel_column);
    target.secondPanelColumn = view;
    view = finder.findById(source, R.id.third_panel_column);
    target.thirdPanelColumn = view;
    // The cast to TextView, LinearLayout, ImageView or SnapToHorizontalScrollView throws
    // ClassCastException if the view with that id has a different type; plain View fields need no
    // cast.
    view = (TextView) finder.findById(source, R.id.security_system_panel_inactive_textview);
    target.securityInactiveTextView = (TextView) view;
    view = (TextView) finder.findById(source, R.id.settings_panel_inactive_textview);
    target.settingsInactiveTextView = (TextView) view;
    view = (TextView) finder.findById(source, R.id.system_health_panel_inactive_textview);
    target.healthInactiveTextView = (TextView) view;
    view = (TextView) finder.findById(source, R.id.video_monitoring_panel_inactive_textview);
    target.videoInactiveTextView = (TextView) view;
    view = finder.findById(source, R.id.video_monitoring_panel);
    target.videoMonitoringPanel = view;
    view = finder.findById(source, R.id.video_monitoring_panel_inactive);
    target.videoMonitoringPanelInactive = view;
    view = finder.findById(source, R.id.video_monitoring_panel_no_cameras);
    target.videoMonitoringPanelNoCameras = view;
    view = (LinearLayout) finder.findById(source, R.id.crimewatch_panel);
    target.crimewatchPanel = (LinearLayout) view;
    view = (LinearLayout) finder.findById(source, R.id.settings_panel);
    target.settingsPanel = (LinearLayout) view;
    view = (LinearLayout) finder.findById(source, R.id.safety_score_panel);
    target.safetyScorePanel = (LinearLayout) view;
    view = (TextView) finder.findById(source, R.id.safety_score_text);
    target.safetyScoreText = (TextView) view;
    view = (ImageView) finder.findById(source, R.id.safety_score_shield);
    target.safetyScoreShield = (ImageView) view;
    view = (TextView) finder.findById(source, R.id.safety_score_percentile);
    target.safetyScorePercentile = (TextView) view;
    view = (TextView) finder.findById(source, R.id.calculating_safety_score_text);
    target.calculatingSafetyScoreText = (TextView) view;
    view = finder.findById(source, R.id.progress);
    target.progressView = view;
    view = finder.findById(source, R.id.coachmark_container);
    target.coachmarkContainer = view;
    view = (SnapToHorizontalScrollView) finder.findById(source, R.id.snap_horizontal_scroll_view);
    target.snapToHorizontalScrollView = (SnapToHorizontalScrollView) view;
    view = finder.findById(source, R.id.content_container);
    target.contentContainerView = view;
  }

  /**
   * Clears every field that inject sets, in the same order, so the activity keeps no references to
   * the old views.
   */
  public static void reset(DashboardActivity target) {
    target.firstPanelColumn = null;
    target.secondPanelColumn = null;
    target.thirdPanelColumn = null;
    target.securityInactiveTextView = null;
    target.settingsInactiveTextView = null;
    target.healthInactiveTextView = null;
    target.videoInactiveTextView = null;
    target.videoMonitoringPanel = null;
    target.videoMonitoringPanelInactive = null;
    target.videoMonitoringPanelNoCameras = null;
    target.crimewatchPanel = null;
    target.settingsPanel = null;
    target.safetyScorePanel = null;
    target.safetyScoreText = null;
    target.safetyScoreShield = null;
    target.safetyScorePercentile = null;
    target.calculatingSafetyScoreText = null;
    target.progressView = null;
    target.coachmarkContainer = null;
    target.snapToHorizontalScrollView = null;
    target.contentContainerView = null;
  }
}

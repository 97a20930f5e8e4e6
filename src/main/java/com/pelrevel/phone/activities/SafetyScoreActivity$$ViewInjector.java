/*
 * Binds the views of a SafetyScoreActivity to its protected fields, and can clear them again.
 * inject looks up each id in source through the given Views.Finder and casts the result to the
 * field's type, so an id whose view has a different type fails with a ClassCastException during
 * injection. reset sets the same ten fields back to null. SafetyScoreActivity calls
 * Views.inject(this) only after setContentView, so the lookups run against the inflated layout.
 */
package com.pelrevel.phone.activities;

import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.FuelGaugeView;

public class SafetyScoreActivity$$ViewInjector
{
  public static void inject(Views.Finder finder, final SafetyScoreActivity target, Object source)
  {
    target.failureTextView = ((TextView)finder.findById(source, R.id.failureTextView));
    // mainBodyView is the one field taken without a cast, since it is declared as a plain View.
    target.mainBodyView = finder.findById(source, R.id.mainBodyView);
    target.percentileFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.percentileFuelGauge));
    target.advancedProtectionFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.advancedProtectionFuelGauge));
    target.vulnerableEventsFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.vulnerableEventsFuelGauge));
    target.customFeatureFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.customFeatureFuelGauge));
    target.videoFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.videoFuelGauge));
    target.entryPointsFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.entryPointsFuelGauge));
    target.homeSafetyFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.homeSafetyFuelGauge));
    target.armedFuelGauge = ((FuelGaugeView)finder.findById(source, R.id.armedFuelGauge));
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to those views.
   */
  public static void reset(SafetyScoreActivity target)
  {
    target.failureTextView = null;
    target.mainBodyView = null;
    target.percentileFuelGauge = null;
    target.advancedProtectionFuelGauge = null;
    target.vulnerableEventsFuelGauge = null;
    target.customFeatureFuelGauge = null;
    target.videoFuelGauge = null;
    target.entryPointsFuelGauge = null;
    target.homeSafetyFuelGauge = null;
    target.armedFuelGauge = null;
  }
}

/*
 * Dagger MembersInjector for BatteryInformationFragment, marked as Dagger-generated, with
 * qualifier metadata that records no qualifier annotations at all.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BatteryInformationFragment_MembersInjector implements MembersInjector<BatteryInformationFragment> {
  @Override
  public void injectMembers(BatteryInformationFragment instance) {
    throw null;
  }
}

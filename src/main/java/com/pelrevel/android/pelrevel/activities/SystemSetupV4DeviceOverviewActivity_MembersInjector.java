/*
 * Dagger MembersInjector for SystemSetupV4DeviceOverviewActivity that sets no fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemSetupV4DeviceOverviewActivity_MembersInjector implements MembersInjector<SystemSetupV4DeviceOverviewActivity> {
  public SystemSetupV4DeviceOverviewActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(SystemSetupV4DeviceOverviewActivity instance) {
    // Every call fails with a NullPointerException rather than injecting anything.
    throw null;
  }
}

/*
 * Dagger MembersInjector bound to SensorDeleteViewModel, flagged as generated code with qualifier
 * metadata that names no qualifier annotations for its members.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SensorDeleteViewModel_MembersInjector implements MembersInjector<SensorDeleteViewModel> {
  @Override
  public void injectMembers(SensorDeleteViewModel instance) {
    throw null;
  }
}

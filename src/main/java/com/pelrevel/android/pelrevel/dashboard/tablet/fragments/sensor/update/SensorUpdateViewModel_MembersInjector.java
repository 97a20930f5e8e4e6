/*
 * Dagger MembersInjector for SensorUpdateViewModel, annotated as generated code; its qualifier
 * metadata lists no qualifiers for the injected members.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SensorUpdateViewModel_MembersInjector implements MembersInjector<SensorUpdateViewModel> {
  @Override
  public void injectMembers(SensorUpdateViewModel instance) {
    throw null;
  }
}

/*
 * Dagger MembersInjector for SensorDeleteModel; the Dagger annotations mark it as generated code
 * and record an empty list of qualifiers.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SensorDeleteModel_MembersInjector implements MembersInjector<SensorDeleteModel> {
  @Override
  public void injectMembers(SensorDeleteModel instance) {
    throw null;
  }
}

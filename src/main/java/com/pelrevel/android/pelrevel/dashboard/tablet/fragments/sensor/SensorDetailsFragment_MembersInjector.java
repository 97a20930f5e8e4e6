package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector that Dagger uses for SensorDetailsFragment.
 */
@DaggerGenerated
@QualifierMetadata
public final class SensorDetailsFragment_MembersInjector implements MembersInjector<SensorDetailsFragment> {
  @Override
  public void injectMembers(SensorDetailsFragment instance) {
    throw null;
  }
}

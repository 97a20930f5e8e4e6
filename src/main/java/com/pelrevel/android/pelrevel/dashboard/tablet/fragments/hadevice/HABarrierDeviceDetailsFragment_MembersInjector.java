package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector that Dagger uses for HABarrierDeviceDetailsFragment, declaring no qualifiers.
 */
@DaggerGenerated
@QualifierMetadata
public final class HABarrierDeviceDetailsFragment_MembersInjector implements MembersInjector<HABarrierDeviceDetailsFragment> {
  @Override
  public void injectMembers(HABarrierDeviceDetailsFragment instance) {
    throw null;
  }
}

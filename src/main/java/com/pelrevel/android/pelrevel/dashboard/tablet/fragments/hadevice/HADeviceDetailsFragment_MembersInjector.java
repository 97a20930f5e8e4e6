package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector that Dagger uses for HADeviceDetailsFragment.
 */
@DaggerGenerated
@QualifierMetadata
public final class HADeviceDetailsFragment_MembersInjector implements MembersInjector<HADeviceDetailsFragment> {
  @Override
  public void injectMembers(HADeviceDetailsFragment instance) {
    throw null;
  }
}

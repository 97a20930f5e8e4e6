/*
 * Dagger members injector for DeviceInfoFragmentFactory; throw null raises NullPointerException,
 * so a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoFragmentFactory_MembersInjector implements MembersInjector<DeviceInfoFragmentFactory> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(DeviceInfoFragmentFactory instance) {
    throw null;
  }
}

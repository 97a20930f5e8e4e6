/*
 * Dagger members injector for DeviceInfoService; throw null raises NullPointerException, so a call
 * to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoService_MembersInjector implements MembersInjector<DeviceInfoService> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(DeviceInfoService instance) {
    throw null;
  }
}

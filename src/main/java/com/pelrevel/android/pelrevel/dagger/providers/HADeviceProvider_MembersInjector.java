/*
 * Dagger members injector for HADeviceProvider; throw null raises NullPointerException, so a call
 * to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HADeviceProvider_MembersInjector implements MembersInjector<HADeviceProvider> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(HADeviceProvider instance) {
    throw null;
  }
}

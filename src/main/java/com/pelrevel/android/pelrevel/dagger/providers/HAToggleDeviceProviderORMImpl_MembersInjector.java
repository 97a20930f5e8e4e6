/*
 * Dagger members injector for HAToggleDeviceProviderORMImpl; throw null raises
 * NullPointerException, so a call to injectMembers never completes normally, whatever instance is
 * passed.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HAToggleDeviceProviderORMImpl_MembersInjector implements MembersInjector<HAToggleDeviceProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(HAToggleDeviceProviderORMImpl instance) {
    throw null;
  }
}

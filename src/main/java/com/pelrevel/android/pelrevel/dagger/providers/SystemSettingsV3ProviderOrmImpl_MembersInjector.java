/*
 * Dagger members injector for SystemSettingsV3ProviderOrmImpl; throw null raises
 * NullPointerException, so a call to injectMembers never completes normally, whatever instance is
 * passed.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemSettingsV3ProviderOrmImpl_MembersInjector implements MembersInjector<SystemSettingsV3ProviderOrmImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(SystemSettingsV3ProviderOrmImpl instance) {
    throw null;
  }
}

/*
 * Dagger members injector for SystemCommonProviderOrmImpl; throw null raises NullPointerException,
 * so a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemCommonProviderOrmImpl_MembersInjector implements MembersInjector<SystemCommonProviderOrmImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(SystemCommonProviderOrmImpl instance) {
    throw null;
  }
}

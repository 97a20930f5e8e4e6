/*
 * Dagger members injector for BarrierProviderORMImpl; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BarrierProviderORMImpl_MembersInjector implements MembersInjector<BarrierProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(BarrierProviderORMImpl instance) {
    throw null;
  }
}

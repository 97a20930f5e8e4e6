/*
 * Dagger members injector for UnknownProviderORMImpl; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UnknownProviderORMImpl_MembersInjector implements MembersInjector<UnknownProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(UnknownProviderORMImpl instance) {
    throw null;
  }
}

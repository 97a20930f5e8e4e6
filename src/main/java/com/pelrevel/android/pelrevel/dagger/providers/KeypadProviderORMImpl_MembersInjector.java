/*
 * Dagger members injector for KeypadProviderORMImpl; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadProviderORMImpl_MembersInjector implements MembersInjector<KeypadProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(KeypadProviderORMImpl instance) {
    throw null;
  }
}

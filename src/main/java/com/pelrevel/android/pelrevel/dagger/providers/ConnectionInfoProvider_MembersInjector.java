/*
 * Dagger members injector for ConnectionInfoProvider; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ConnectionInfoProvider_MembersInjector implements MembersInjector<ConnectionInfoProvider> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(ConnectionInfoProvider instance) {
    throw null;
  }
}

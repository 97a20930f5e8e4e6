/*
 * Dagger members injector for AlertProvider; in Java, throw null raises NullPointerException, so
 * injectMembers never returns normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertProvider_MembersInjector implements MembersInjector<AlertProvider> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(AlertProvider instance) {
    throw null;
  }
}

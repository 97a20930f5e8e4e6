/*
 * Dagger members injector for SensorProvider; throw null raises NullPointerException, so a call to
 * injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SensorProvider_MembersInjector implements MembersInjector<SensorProvider> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(SensorProvider instance) {
    throw null;
  }
}

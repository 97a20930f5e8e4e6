/*
 * Dagger members injector for CameraORMProviderImpl; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CameraORMProviderImpl_MembersInjector implements MembersInjector<CameraORMProviderImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(CameraORMProviderImpl instance) {
    throw null;
  }
}

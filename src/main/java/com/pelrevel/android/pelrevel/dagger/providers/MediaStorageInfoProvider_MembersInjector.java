/*
 * Dagger members injector for MediaStorageInfoProvider; throw null raises NullPointerException, so
 * a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MediaStorageInfoProvider_MembersInjector implements MembersInjector<MediaStorageInfoProvider> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(MediaStorageInfoProvider instance) {
    throw null;
  }
}

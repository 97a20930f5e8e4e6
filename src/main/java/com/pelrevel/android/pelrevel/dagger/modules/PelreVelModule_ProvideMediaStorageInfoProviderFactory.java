/*
 * Dagger factory for MediaStorageInfoProvider with no module field; the static method does the
 * work for a given module, while get() passes null to it.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelreVelModule_ProvideMediaStorageInfoProviderFactory implements Factory<MediaStorageInfoProvider> {
  /**
   * Calls the given module's provideMediaStorageInfoProvider and throws a NullPointerException if
   * that returns null.
   */
  public static MediaStorageInfoProvider provideMediaStorageInfoProvider(PelreVelModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaStorageInfoProvider());
  }

  @Override
  public MediaStorageInfoProvider get() {
    provideMediaStorageInfoProvider(null);
    throw null;
  }
}

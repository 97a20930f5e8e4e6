/*
 * Dagger factory that hands out a MediaProvider by forwarding each get() to
 * providesMediaProvider() on the stored PelreVelModule.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scope is recorded as singleton metadata only; this class keeps no cached MediaProvider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvidesMediaProviderFactory implements Factory<MediaProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvidesMediaProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public MediaProvider get() {
    // Raises NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.providesMediaProvider());
  }
}

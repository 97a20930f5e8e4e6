/*
 * Dagger factory that hands out an UnknownProvider by calling provideUnknownProvider() on the
 * PelreVelModule given to its constructor, with no caching of its own.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideUnknownProviderFactory implements Factory<UnknownProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideUnknownProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public UnknownProvider get() {
    // Preconditions.checkNotNullFromProvides throws NullPointerException if the module method
    // returns null, so callers never get null.
    return Preconditions.checkNotNullFromProvides(module.provideUnknownProvider());
  }
}

/*
 * Dagger factory for LoginTimeStampProvider that calls the held module's
 * provideLoginTimeStampProvider on every get(), checking the result is non-null; the Singleton
 * scope is recorded as annotation metadata.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideLoginTimeStampProviderFactory implements Factory<LoginTimeStampProvider> {
  public final PelreVelModule module;

  /**
   * The module is stored unchecked; a null here surfaces on the first get().
   */
  public PelreVelModule_ProvideLoginTimeStampProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public LoginTimeStampProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideLoginTimeStampProvider());
  }
}

/*
 * Dagger factory that supplies GsmStatusProvider by calling
 * PelreVelModule.provideGsmStatusProvider each time get() runs, with Singleton scope carried as
 * metadata.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideGsmStatusProviderFactory implements Factory<GsmStatusProvider> {
  public final PelreVelModule module;

  /**
   * The module is stored as given; nothing here checks it for null, so a null module shows up as a
   * NullPointerException on the first get().
   */
  public PelreVelModule_ProvideGsmStatusProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public GsmStatusProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideGsmStatusProvider());
  }
}

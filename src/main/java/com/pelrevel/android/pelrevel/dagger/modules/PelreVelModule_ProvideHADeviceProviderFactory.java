/*
 * Dagger factory that returns HADeviceProvider from PelreVelModule.provideHADeviceProvider,
 * calling the module anew on each get() and storing no result.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideHADeviceProviderFactory implements Factory<HADeviceProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideHADeviceProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public HADeviceProvider get() {
    // A null provider from the module fails here rather than reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideHADeviceProvider());
  }
}

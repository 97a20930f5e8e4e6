/*
 * Dagger factory for DeviceTypeProvider that defers to PelreVelModule.provideDeviceTypeProvider on
 * every get(); the javax.inject.Singleton metadata records the binding's scope, while this class
 * caches nothing.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideDeviceTypeProviderFactory implements Factory<DeviceTypeProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideDeviceTypeProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public DeviceTypeProvider get() {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceTypeProvider());
  }
}

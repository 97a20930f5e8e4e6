/*
 * Dagger factory for DeviceInfoFragmentFactory: each get() calls the held PelreVelModule's
 * provideDeviceInfoFragmentFactory and passes the result back unchanged unless it is null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideDeviceInfoFragmentFactoryFactory implements Factory<DeviceInfoFragmentFactory> {
  public final PelreVelModule module;

  /**
   * Kept without a null check, so a null module only fails when get() first runs and dereferences
   * it.
   */
  public PelreVelModule_ProvideDeviceInfoFragmentFactoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoFragmentFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceInfoFragmentFactory());
  }
}

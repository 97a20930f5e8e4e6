/*
 * Dagger factory for HADeviceDataRepository; get() asks the held module's
 * provideHADeviceDataRepository for an instance and checks it is not null before returning it.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.HADeviceDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideHADeviceDataRepositoryFactory implements Factory<HADeviceDataRepository> {
  /**
   * Shared by every get() call; final, so it cannot be swapped after construction.
   */
  public final PelreVelModule module;

  public PelreVelModule_ProvideHADeviceDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public HADeviceDataRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideHADeviceDataRepository());
  }
}

/*
 * Dagger factory whose output type is HAToggleDeviceProvider, produced by the module's
 * provideHADeviceDatabaseService method; the binding is keyed on that return type.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideHADeviceDatabaseServiceFactory implements Factory<HAToggleDeviceProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideHADeviceDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public HAToggleDeviceProvider get() {
    // Throws a NullPointerException if the module returns null; otherwise the module's object is
    // handed back as is.
    return Preconditions.checkNotNullFromProvides(module.provideHADeviceDatabaseService());
  }
}

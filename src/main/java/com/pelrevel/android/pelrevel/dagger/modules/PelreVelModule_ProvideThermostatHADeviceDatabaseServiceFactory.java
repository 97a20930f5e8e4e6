/*
 * Yields a ThermostatProvider by calling provideThermostatHADeviceDatabaseService on the
 * PelreVelModule given to the constructor; the provided type and the module method are named
 * differently, which matters when tracing where thermostat providers originate.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelreVelModule_ProvideThermostatHADeviceDatabaseServiceFactory implements Factory<ThermostatProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideThermostatHADeviceDatabaseServiceFactory(
      PelreVelModule module) {
    this.module = module;
  }

  @Override
  public ThermostatProvider get() {
    // Null results throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideThermostatHADeviceDatabaseService());
  }
}

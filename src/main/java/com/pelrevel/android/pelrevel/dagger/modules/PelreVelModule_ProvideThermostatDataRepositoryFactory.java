/*
 * Produces ThermostatDataRepository values for injection through the PelreVelModule held in a
 * final field, calling provideThermostatDataRepository for each request and retaining nothing from
 * earlier calls.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.ThermostatDataRepository;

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
public final class PelreVelModule_ProvideThermostatDataRepositoryFactory implements Factory<ThermostatDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideThermostatDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public ThermostatDataRepository get() {
    // A null repository from the module is rejected with NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideThermostatDataRepository());
  }
}

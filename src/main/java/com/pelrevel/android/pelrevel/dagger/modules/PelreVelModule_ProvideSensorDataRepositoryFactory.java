/*
 * Delivers SensorDataRepository objects to the graph through
 * PelreVelModule.provideSensorDataRepository, invoked anew on every get(); scope metadata marks
 * the binding as javax.inject.Singleton but nothing here stores the result.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository;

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
public final class PelreVelModule_ProvideSensorDataRepositoryFactory implements Factory<SensorDataRepository> {
  public final PelreVelModule module;

  // Accepts any module reference, null included; the failure is deferred until get().
  public PelreVelModule_ProvideSensorDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SensorDataRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideSensorDataRepository());
  }
}

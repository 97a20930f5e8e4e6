/*
 * Feeds SystemSettingsDataRepository into the dependency graph by calling
 * provideSystemSettingsDataRepository on a fixed PelreVelModule whenever get() runs; metadata
 * records javax.inject.Singleton scope, while get() itself makes a new module call each time.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsDataRepository;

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
public final class PelreVelModule_ProvideSystemSettingsDataRepositoryFactory implements Factory<SystemSettingsDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSystemSettingsDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SystemSettingsDataRepository get() {
    // A null repository from the module surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSystemSettingsDataRepository());
  }
}

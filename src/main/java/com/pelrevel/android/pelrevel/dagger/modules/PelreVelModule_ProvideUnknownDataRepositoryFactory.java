/*
 * Supplies UnknownDataRepository instances to the graph through
 * PelreVelModule.provideUnknownDataRepository, called once per get(); it stores only the module
 * reference, and the Singleton scope in its metadata is not enforced by get().
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.UnknownDataRepository;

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
public final class PelreVelModule_ProvideUnknownDataRepositoryFactory implements Factory<UnknownDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideUnknownDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public UnknownDataRepository get() {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUnknownDataRepository());
  }
}

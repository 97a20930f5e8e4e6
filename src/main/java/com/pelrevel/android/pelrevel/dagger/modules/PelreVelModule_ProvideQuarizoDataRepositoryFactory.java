/*
 * Dagger factory for QuarizoDataRepository; get() forwards to the held module's
 * provideQuarizoDataRepository and returns the object after checking it is not null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.QuarizoDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideQuarizoDataRepositoryFactory implements Factory<QuarizoDataRepository> {
  /**
   * Set once in the constructor and read by every get() call.
   */
  public final PelreVelModule module;

  public PelreVelModule_ProvideQuarizoDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public QuarizoDataRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideQuarizoDataRepository());
  }
}

/*
 * Dagger factory that holds one PelreVelModule and, on each get(), calls its
 * provideQuarizoDatabaseService, returning the result only after a non-null check; scope is
 * Singleton metadata only.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Yields QuarizoProvider. The binding goes by that type, not by the DatabaseService method name.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideQuarizoDatabaseServiceFactory implements Factory<QuarizoProvider> {
  public final PelreVelModule module;

  /**
   * Stores the module unchecked, so a null one fails when get() first runs.
   */
  public PelreVelModule_ProvideQuarizoDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public QuarizoProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideQuarizoDatabaseService());
  }
}

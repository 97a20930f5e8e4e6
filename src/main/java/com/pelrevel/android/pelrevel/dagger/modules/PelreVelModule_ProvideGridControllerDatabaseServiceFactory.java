/*
 * Dagger factory whose product type is GridControllerProvider, even though the module method it
 * calls is named provideGridControllerDatabaseService; the return type is what gets injected.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideGridControllerDatabaseServiceFactory implements Factory<GridControllerProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideGridControllerDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public GridControllerProvider get() {
    // Each call re-invokes the module method; a null result throws a NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideGridControllerDatabaseService());
  }
}

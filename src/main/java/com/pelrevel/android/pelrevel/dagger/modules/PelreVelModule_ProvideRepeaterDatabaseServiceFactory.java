/*
 * Bridges Dagger's Factory interface to PelreVelModule.provideRepeaterDatabaseService, yielding a
 * RepeaterProvider; every get() calls that module method afresh, since no result is stored here.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider;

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
public final class PelreVelModule_ProvideRepeaterDatabaseServiceFactory implements Factory<RepeaterProvider> {
  // Not checked for null when set; a null module fails only when get() first runs.
  public final PelreVelModule module;

  public PelreVelModule_ProvideRepeaterDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public RepeaterProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideRepeaterDatabaseService());
  }
}

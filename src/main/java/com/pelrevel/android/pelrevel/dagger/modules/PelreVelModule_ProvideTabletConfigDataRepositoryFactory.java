/*
 * Supplies TabletConfigDataRepository objects by calling
 * PelreVelModule.provideTabletConfigDataRepository each time get() is invoked; the module is
 * stored unchecked, so a null one fails on the first get() rather than at construction.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.TabletConfigDataRepository;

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
public final class PelreVelModule_ProvideTabletConfigDataRepositoryFactory implements Factory<TabletConfigDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideTabletConfigDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public TabletConfigDataRepository get() {
    // Null returns from the module become NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideTabletConfigDataRepository());
  }
}

/*
 * Dagger factory for QueryEventsDataRepository that calls provideQueryEventsDataRepository on the
 * stored module for every get(), keeping no instance of its own.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideQueryEventsDataRepositoryFactory implements Factory<QueryEventsDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideQueryEventsDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public QueryEventsDataRepository get() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // injection never receives null.
    return Preconditions.checkNotNullFromProvides(module.provideQueryEventsDataRepository());
  }
}

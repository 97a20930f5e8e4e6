/*
 * Dagger factory binding EventTypeDataRepository to the module's provideEventTypeDataRepository;
 * one PelreVelModule is held and consulted on each get(), with the Singleton scope recorded as
 * annotation metadata only.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.EventTypeDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideEventTypeDataRepositoryFactory implements Factory<EventTypeDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideEventTypeDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public EventTypeDataRepository get() {
    // Null from the module is rejected here with a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(module.provideEventTypeDataRepository());
  }
}

/*
 * Gives Dagger a Factory for SubscriberServiceProvider that calls provideSubscriberServiceProvider
 * on its stored PelreVelModule for every request, returning the module's object directly instead
 * of a cached one.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider;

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
public final class PelreVelModule_ProvideSubscriberServiceProviderFactory implements Factory<SubscriberServiceProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSubscriberServiceProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SubscriberServiceProvider get() {
    // Any null from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideSubscriberServiceProvider());
  }
}

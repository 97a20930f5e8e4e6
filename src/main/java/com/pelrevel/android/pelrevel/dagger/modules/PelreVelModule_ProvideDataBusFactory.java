/*
 * Dagger factory that yields the AlertProvider built by the module's provideDataBus method; the
 * Singleton scope is stored only as metadata, and this class keeps no instance of its own.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideDataBusFactory implements Factory<AlertProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideDataBusFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public AlertProvider get() {
    // A null from the module method throws a NullPointerException here instead of being handed to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideDataBus());
  }
}

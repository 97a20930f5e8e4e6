/*
 * Dagger factory whose product is KeypadProvider, although the module method it calls is
 * provideKeypadDatabaseService; the return type, not that name, defines what is injected.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideKeypadDatabaseServiceFactory implements Factory<KeypadProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideKeypadDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public KeypadProvider get() {
    // Fails with a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideKeypadDatabaseService());
  }
}

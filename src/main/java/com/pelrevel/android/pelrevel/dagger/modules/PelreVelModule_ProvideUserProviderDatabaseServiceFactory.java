/*
 * Dagger factory that binds UserProvider to whatever provideUserProviderDatabaseService() on the
 * stored PelreVelModule returns.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideUserProviderDatabaseServiceFactory implements Factory<UserProvider> {
  /**
   * Set once in the constructor; get() dereferences it, so it must not be null.
   */
  public final PelreVelModule module;

  public PelreVelModule_ProvideUserProviderDatabaseServiceFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public UserProvider get() {
    // Throws NullPointerException when the module method returns null, and otherwise passes the
    // value through unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideUserProviderDatabaseService());
  }
}

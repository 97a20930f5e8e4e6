/*
 * Dagger factory that produces a WindowDataRepository by calling provideWindowDataRepository() on
 * the PelreVelModule passed to its constructor.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.WindowDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideWindowDataRepositoryFactory implements Factory<WindowDataRepository> {
  /**
   * Set once and never reassigned; every get() reads it, so a null module would fail on the first
   * call.
   */
  public final PelreVelModule module;

  public PelreVelModule_ProvideWindowDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public WindowDataRepository get() {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException and
    // otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideWindowDataRepository());
  }
}

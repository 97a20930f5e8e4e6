/*
 * Dagger factory for KeypadDataRepository that forwards each get() to
 * PelreVelModule.provideKeypadDataRepository; scope is only metadata here, and this class holds no
 * instance between calls.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.KeypadDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideKeypadDataRepositoryFactory implements Factory<KeypadDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideKeypadDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public KeypadDataRepository get() {
    // Null results are turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideKeypadDataRepository());
  }
}

/*
 * Dagger factory that obtains a UserDataRepository from the PelreVelModule held in its field; each
 * get() calls the module method again.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.UserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is recorded only as metadata here and is not enforced here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideUserDataRepositoryFactory implements Factory<UserDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideUserDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public UserDataRepository get() {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserDataRepository());
  }
}

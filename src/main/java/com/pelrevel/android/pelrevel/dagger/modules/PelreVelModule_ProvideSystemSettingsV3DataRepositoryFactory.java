/*
 * Provides SystemSettingsV3DataRepository instances by forwarding every get() to
 * PelreVelModule.provideSystemSettingsV3DataRepository, using the module captured in the final
 * field at construction and keeping no result between calls.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsV3DataRepository;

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
public final class PelreVelModule_ProvideSystemSettingsV3DataRepositoryFactory implements Factory<SystemSettingsV3DataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSystemSettingsV3DataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SystemSettingsV3DataRepository get() {
    // checkNotNullFromProvides hands back the repository as is, or throws NullPointerException
    // when the module returned null.
    return Preconditions.checkNotNullFromProvides(module.provideSystemSettingsV3DataRepository());
  }
}

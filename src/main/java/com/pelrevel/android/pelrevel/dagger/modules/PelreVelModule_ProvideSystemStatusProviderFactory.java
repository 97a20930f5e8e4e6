/*
 * Makes SystemStatusProvider available to injection by delegating to provideSystemStatusProvider
 * on the PelreVelModule supplied at construction; no state other than that module reference is
 * kept.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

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
public final class PelreVelModule_ProvideSystemStatusProviderFactory implements Factory<SystemStatusProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSystemStatusProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SystemStatusProvider get() {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(module.provideSystemStatusProvider());
  }
}

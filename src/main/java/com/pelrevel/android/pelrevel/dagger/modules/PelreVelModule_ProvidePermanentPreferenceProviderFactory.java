/*
 * Dagger factory for PermanentPreferenceProvider: get() calls the stored module's
 * providePermanentPreferenceProvider and returns its value once Dagger's non-null check passes; no
 * instance is cached here.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvidePermanentPreferenceProviderFactory implements Factory<PermanentPreferenceProvider> {
  public final PelreVelModule module;

  /**
   * Takes the module as is; a null one fails at the first get().
   */
  public PelreVelModule_ProvidePermanentPreferenceProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public PermanentPreferenceProvider get() {
    return Preconditions.checkNotNullFromProvides(module.providePermanentPreferenceProvider());
  }
}

/*
 * Supplies SystemCommonProvider through PelreVelModule.provideSystemSettingsCommon; the provided
 * type and module method carry different names, and every get() reaches the module again.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider;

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
public final class PelreVelModule_ProvideSystemSettingsCommonFactory implements Factory<SystemCommonProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSystemSettingsCommonFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SystemCommonProvider get() {
    // Guards against a null from provideSystemSettingsCommon with checkNotNullFromProvides, which
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSystemSettingsCommon());
  }
}

/*
 * Wraps PelreVelModule.provideSystemSettingsV3 as the Factory for SystemSettingsV3Provider,
 * calling it once for each get() request; the Singleton scope in its metadata does not cause any
 * caching in this class.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider;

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
public final class PelreVelModule_ProvideSystemSettingsV3Factory implements Factory<SystemSettingsV3Provider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSystemSettingsV3Factory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SystemSettingsV3Provider get() {
    // Null module results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSystemSettingsV3());
  }
}

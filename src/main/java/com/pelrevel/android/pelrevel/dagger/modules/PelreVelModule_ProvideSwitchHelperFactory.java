/*
 * Provides SwitchHelper objects by delegating to the PelreVelModule handed to the constructor,
 * calling provideSwitchHelper once per get() without storing the outcome.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.helpers.SwitchHelper;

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
public final class PelreVelModule_ProvideSwitchHelperFactory implements Factory<SwitchHelper> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSwitchHelperFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SwitchHelper get() {
    // Null from the module throws NullPointerException here, not later at the caller.
    return Preconditions.checkNotNullFromProvides(module.provideSwitchHelper());
  }
}

/*
 * Provides TriggerHelper objects, declared in the models package, by forwarding each get() to
 * PelreVelModule.provideTriggerHelper on the module fixed at construction.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.models.TriggerHelper;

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
public final class PelreVelModule_ProvideTriggerHelperFactory implements Factory<TriggerHelper> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideTriggerHelperFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public TriggerHelper get() {
    // Module results are returned as is, except that null raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTriggerHelper());
  }
}

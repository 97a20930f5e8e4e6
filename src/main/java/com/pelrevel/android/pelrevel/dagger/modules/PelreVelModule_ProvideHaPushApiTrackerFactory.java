/*
 * Dagger factory for HaPushApiTracker that delegates to the module's provideHaPushApiTracker; the
 * Singleton annotation records scope, and this class itself builds nothing and caches nothing.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideHaPushApiTrackerFactory implements Factory<HaPushApiTracker> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideHaPushApiTrackerFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public HaPushApiTracker get() {
    // Null from the module triggers a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideHaPushApiTracker());
  }
}

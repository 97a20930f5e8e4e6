/*
 * Supplies a RestHelper to the dependency graph by asking the stored PelreVelModule for one on
 * every get(); the singleton scope recorded in its metadata is not applied inside this class.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.helpers.RestHelper;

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
public final class PelreVelModule_ProvideRestHelperFactory implements Factory<RestHelper> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideRestHelperFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public RestHelper get() {
    // A null from provideRestHelper becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideRestHelper());
  }
}

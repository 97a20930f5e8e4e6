/*
 * Bridges PelreVelModule.provideTabletConfigProvider to Dagger's Factory contract for
 * TabletConfigProvider, asking the module anew on each get() while its metadata labels the binding
 * javax.inject.Singleton.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider;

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
public final class PelreVelModule_ProvideTabletConfigProviderFactory implements Factory<TabletConfigProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideTabletConfigProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public TabletConfigProvider get() {
    // checkNotNullFromProvides lets a non-null provider through and throws NullPointerException
    // for null.
    return Preconditions.checkNotNullFromProvides(module.provideTabletConfigProvider());
  }
}

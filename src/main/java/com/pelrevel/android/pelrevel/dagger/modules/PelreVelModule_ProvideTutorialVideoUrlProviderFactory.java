/*
 * Delivers a TutorialVideoUrlProvider from the settings package by calling
 * provideTutorialVideoUrlProvider on its stored PelreVelModule every time get() is invoked, with
 * no caching inside the factory.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider;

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
public final class PelreVelModule_ProvideTutorialVideoUrlProviderFactory implements Factory<TutorialVideoUrlProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideTutorialVideoUrlProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public TutorialVideoUrlProvider get() {
    // checkNotNullFromProvides turns a null from the module into NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTutorialVideoUrlProvider());
  }
}

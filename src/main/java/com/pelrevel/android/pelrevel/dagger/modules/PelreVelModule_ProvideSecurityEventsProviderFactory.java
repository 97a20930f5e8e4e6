/*
 * Produces SecurityEventsProvider values for Dagger by delegating to
 * PelreVelModule.provideSecurityEventsProvider each time get() is called, with no caching of its
 * own.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider;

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
public final class PelreVelModule_ProvideSecurityEventsProviderFactory implements Factory<SecurityEventsProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSecurityEventsProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SecurityEventsProvider get() {
    // Rejects a null from the module method with a NullPointerException rather than returning it
    // to the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideSecurityEventsProvider());
  }
}

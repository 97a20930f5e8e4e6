/*
 * Dagger factory for WiFiPreferenceProvider that forwards each get() to
 * provideWiFiPreferenceProvider() on the PelreVelModule it was built with.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.settings.WiFiPreferenceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is metadata only; this class creates no single shared instance itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideWiFiPreferenceProviderFactory implements Factory<WiFiPreferenceProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideWiFiPreferenceProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public WiFiPreferenceProvider get() {
    // Fails with NullPointerException if the module returns null, since checkNotNullFromProvides
    // rejects a null result.
    return Preconditions.checkNotNullFromProvides(module.provideWiFiPreferenceProvider());
  }
}

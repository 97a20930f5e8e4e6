/*
 * Dagger factory for SiteProfileProvider whose get() hands a null module to the static proxy, so
 * every call ends in a NullPointerException.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ScopeMetadata names no scope, so this binding is unscoped, unlike the PelreVelModule
 * factories.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SiteProfileModule_ProvideSiteProfileDataBaseServiceFactory implements Factory<SiteProfileProvider> {
  // No module instance is held, so this always fails.
  @Override
  public SiteProfileProvider get() {
    proxyProvideSiteProfileDataBaseService(null);
    // Lets the method compile without a return value; it is never reached because the call above
    // already throws.
    throw null;
  }

  /**
   * Dereferences instance, so a null argument throws NullPointerException before the module method
   * runs, and a null result is rejected the same way.
   */
  public static SiteProfileProvider proxyProvideSiteProfileDataBaseService(
      SiteProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSiteProfileDataBaseService());
  }
}

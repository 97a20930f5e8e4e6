/*
 * Exposes a static method that asks a supplied PelreVelModule for a TimeoutService and null-checks
 * the result; scope metadata here is empty rather than singleton.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.helpers.TimeoutService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelreVelModule_ProvideTimeoutServiceFactory implements Factory<TimeoutService> {
  @Override
  public TimeoutService get() {
    // No module instance is held here, so this always fails.
    proxyProvideTimeoutService(null);
    throw null;
  }

  // Calls provideTimeoutService on instance directly, so passing null throws NullPointerException
  // before the null check on the result.
  public static TimeoutService proxyProvideTimeoutService(PelreVelModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeoutService());
  }
}

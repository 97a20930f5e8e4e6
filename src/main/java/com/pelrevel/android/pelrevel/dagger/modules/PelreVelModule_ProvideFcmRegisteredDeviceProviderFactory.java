/*
 * Dagger factory for FcmRegisteredDeviceProvider: get() forwards to the stored module's
 * provideFcmRegisteredDeviceProvider and returns that object once it has passed Dagger's non-null
 * check.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideFcmRegisteredDeviceProviderFactory implements Factory<FcmRegisteredDeviceProvider> {
  /**
   * Public and final; set once by the constructor and read by every get() call.
   */
  public final PelreVelModule module;

  public PelreVelModule_ProvideFcmRegisteredDeviceProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public FcmRegisteredDeviceProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideFcmRegisteredDeviceProvider());
  }
}

/*
 * Yields SensorProvider instances by calling provideSensorDataProvider on the PelreVelModule
 * passed to the constructor; the method name and the provided type differ, so search by
 * provideSensorDataProvider when tracing where sensor providers come from.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;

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
public final class PelreVelModule_ProvideSensorDataProviderFactory implements Factory<SensorProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSensorDataProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SensorProvider get() {
    // Null results raise NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSensorDataProvider());
  }
}

/*
 * Dagger factory that yields PowerConnectionReceiver from
 * PelreVelModule.providePowerConnectionReceiver, calling the module again on each get(), with
 * Singleton scope recorded as metadata.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvidePowerConnectionReceiverFactory implements Factory<PowerConnectionReceiver> {
  public final PelreVelModule module;

  public PelreVelModule_ProvidePowerConnectionReceiverFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public PowerConnectionReceiver get() {
    // A null receiver from the module raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providePowerConnectionReceiver());
  }
}

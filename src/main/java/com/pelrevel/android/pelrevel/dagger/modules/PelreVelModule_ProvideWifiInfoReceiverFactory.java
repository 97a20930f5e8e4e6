/*
 * Dagger factory that supplies a WifiInfoReceiver by delegating to provideWifiInfoReceiver() on
 * the PelreVelModule stored at construction.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is declared as metadata, while get() itself calls the module method anew on
 * each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideWifiInfoReceiverFactory implements Factory<WifiInfoReceiver> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideWifiInfoReceiverFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public WifiInfoReceiver get() {
    // A null result from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideWifiInfoReceiver());
  }
}

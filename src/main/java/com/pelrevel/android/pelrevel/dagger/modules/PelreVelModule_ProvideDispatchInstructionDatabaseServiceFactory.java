/*
 * Raw Factory without state or constructor; its get() runs throw null, so each call ends in a
 * NullPointerException instead of returning an object.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelreVelModule_ProvideDispatchInstructionDatabaseServiceFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}

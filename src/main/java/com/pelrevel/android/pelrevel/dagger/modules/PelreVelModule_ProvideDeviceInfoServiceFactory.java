/*
 * Raw-typed Dagger factory with no module field; get() executes throw null, which Java turns into
 * a NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelreVelModule_ProvideDeviceInfoServiceFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}

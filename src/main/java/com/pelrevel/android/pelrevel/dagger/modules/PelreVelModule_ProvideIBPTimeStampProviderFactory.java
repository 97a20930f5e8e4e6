/*
 * Stateless raw Factory; its single get() throws null, which the JVM reports as a
 * NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelreVelModule_ProvideIBPTimeStampProviderFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}

/*
 * Raw Factory with no fields; get() always executes throw null, so it raises a
 * NullPointerException and returns nothing.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelreVelModule_ProvideHPPTimeStampProviderFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}

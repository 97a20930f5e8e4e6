package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Injector for QuarizoProviderORMImpl; throw null raises NullPointerException, so injectMembers
 * never returns.
 */
@QualifierMetadata
@DaggerGenerated
public final class QuarizoProviderORMImpl_MembersInjector implements MembersInjector<QuarizoProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(QuarizoProviderORMImpl instance) {
    throw null;
  }
}

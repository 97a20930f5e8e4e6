/*
 * Dagger members injector for BaseProviderCursorImpl; throw null raises NullPointerException, so a
 * call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BaseProviderCursorImpl_MembersInjector implements MembersInjector<BaseProviderCursorImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(BaseProviderCursorImpl instance) {
    throw null;
  }
}

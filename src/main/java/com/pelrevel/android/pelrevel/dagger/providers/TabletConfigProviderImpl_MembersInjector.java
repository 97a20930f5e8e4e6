/*
 * Dagger members injector for TabletConfigProviderImpl; throw null raises NullPointerException, so
 * a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TabletConfigProviderImpl_MembersInjector implements MembersInjector<TabletConfigProviderImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(TabletConfigProviderImpl instance) {
    throw null;
  }
}

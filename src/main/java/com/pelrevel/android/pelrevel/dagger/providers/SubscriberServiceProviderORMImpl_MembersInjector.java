/*
 * Dagger members injector for SubscriberServiceProviderORMImpl; throw null raises
 * NullPointerException, so a call to injectMembers never completes normally, whatever instance is
 * passed.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SubscriberServiceProviderORMImpl_MembersInjector implements MembersInjector<SubscriberServiceProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(SubscriberServiceProviderORMImpl instance) {
    throw null;
  }
}

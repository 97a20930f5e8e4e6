/*
 * Dagger members injector for UserProviderImpl; throw null raises NullPointerException, so a call
 * to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProviderImpl_MembersInjector implements MembersInjector<UserProviderImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(UserProviderImpl instance) {
    throw null;
  }
}

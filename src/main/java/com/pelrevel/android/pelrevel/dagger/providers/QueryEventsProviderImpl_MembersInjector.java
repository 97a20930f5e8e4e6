/*
 * Dagger members injector for QueryEventsProviderImpl; throw null raises NullPointerException, so
 * a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class QueryEventsProviderImpl_MembersInjector implements MembersInjector<QueryEventsProviderImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(QueryEventsProviderImpl instance) {
    throw null;
  }
}

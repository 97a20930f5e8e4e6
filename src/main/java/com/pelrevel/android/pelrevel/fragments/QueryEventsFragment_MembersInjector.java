/*
 * Implements Dagger's MembersInjector for QueryEventsFragment, the hook Dagger calls to fill that
 * fragment's injected members; it holds no providers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class QueryEventsFragment_MembersInjector implements MembersInjector<QueryEventsFragment> {
  @Override
  public void injectMembers(QueryEventsFragment instance) {
    throw null;
  }
}

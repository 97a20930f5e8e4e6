/*
 * Dagger MembersInjector for UsersMasterAdapter: injectMembers casts the given Object to
 * UsersMasterAdapter, so another type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UsersMasterAdapter_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    UsersMasterAdapter instance = (UsersMasterAdapter)arg0;
    throw null;
  }
}

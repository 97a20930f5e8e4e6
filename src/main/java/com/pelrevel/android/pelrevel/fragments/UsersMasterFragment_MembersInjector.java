/*
 * Dagger MembersInjector for UsersMasterFragment. It has no fields and a no-argument constructor,
 * and its empty QualifierMetadata lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class UsersMasterFragment_MembersInjector implements MembersInjector<UsersMasterFragment> {
  public UsersMasterFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(UsersMasterFragment instance) {
    throw null;
  }
}

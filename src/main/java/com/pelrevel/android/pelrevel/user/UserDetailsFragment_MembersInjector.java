/*
 * Raw Dagger MembersInjector for UserDetailsFragment; injectMembers first casts its argument, so
 * any other type fails with ClassCastException.
 */
package com.pelrevel.android.pelrevel.user;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserDetailsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    UserDetailsFragment fragment = (UserDetailsFragment) instance;
    throw null;
  }
}

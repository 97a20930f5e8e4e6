/*
 * Raw Dagger MembersInjector for UserUpdateViewModel; injectMembers first casts its argument, so
 * any other type fails with ClassCastException.
 */
package com.pelrevel.android.pelrevel.user;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserUpdateViewModel_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    UserUpdateViewModel model = (UserUpdateViewModel) instance;
    throw null;
  }
}

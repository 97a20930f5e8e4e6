/*
 * Dagger members injector for UserDeleteViewModel, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.user.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UserDeleteViewModel_MembersInjector implements MembersInjector<UserDeleteViewModel> {
  @Override
  public void injectMembers(UserDeleteViewModel instance) {
    throw null;
  }
}

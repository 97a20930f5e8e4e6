/*
 * Dagger members injector for UserAddViewModel, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.user.add;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UserAddViewModel_MembersInjector implements MembersInjector<UserAddViewModel> {
  @Override
  public void injectMembers(UserAddViewModel instance) {
    throw null;
  }
}

/*
 * Dagger members injector for UserTypeHelper, marked as generated and as carrying qualifier
 * metadata, with no static injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UserTypeHelper_MembersInjector implements MembersInjector<UserTypeHelper> {
  @Override
  public void injectMembers(UserTypeHelper instance) {
    throw null;
  }
}

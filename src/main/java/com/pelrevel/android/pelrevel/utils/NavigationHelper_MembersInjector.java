/*
 * Dagger members injector for NavigationHelper, marked as generated and as carrying qualifier
 * metadata, with no static injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NavigationHelper_MembersInjector implements MembersInjector<NavigationHelper> {
  @Override
  public void injectMembers(NavigationHelper instance) {
    throw null;
  }
}

/*
 * Dagger members injector for IssuesProvider, marked as generated and as carrying qualifier
 * metadata, with no static injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class IssuesProvider_MembersInjector implements MembersInjector<IssuesProvider> {
  @Override
  public void injectMembers(IssuesProvider instance) {
    throw null;
  }
}

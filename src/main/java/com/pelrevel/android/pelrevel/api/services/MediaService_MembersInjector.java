/*
 * Dagger MembersInjector for MediaService; injectMembers casts the given Object to MediaService,
 * so any other type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.api.services;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MediaService_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    MediaService instance = (MediaService)arg0;
    throw null;
  }
}

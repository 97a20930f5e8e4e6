/*
 * Dagger MembersInjector for ThumbnailsFragment. It has no fields and a no-argument constructor,
 * and its empty QualifierMetadata lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class ThumbnailsFragment_MembersInjector implements MembersInjector<ThumbnailsFragment> {
  public ThumbnailsFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(ThumbnailsFragment instance) {
    throw null;
  }
}

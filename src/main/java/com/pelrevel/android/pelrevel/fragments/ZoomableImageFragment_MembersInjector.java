/*
 * Dagger MembersInjector for ZoomableImageFragment. It has no fields and a no-argument
 * constructor, and its empty QualifierMetadata lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class ZoomableImageFragment_MembersInjector implements MembersInjector<ZoomableImageFragment> {
  public ZoomableImageFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(ZoomableImageFragment instance) {
    throw null;
  }
}

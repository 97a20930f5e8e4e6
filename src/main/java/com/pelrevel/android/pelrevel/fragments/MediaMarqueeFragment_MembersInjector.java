/*
 * Dagger MembersInjector for MediaMarqueeFragment with no injection helpers; injectMembers throws
 * NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MediaMarqueeFragment_MembersInjector implements MembersInjector<MediaMarqueeFragment> {

  @Override
  public void injectMembers(MediaMarqueeFragment instance) {
    throw new NullPointerException();
  }
}

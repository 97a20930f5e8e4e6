/*
 * Dagger MembersInjector for MediaPageFragment with no injection helpers; injectMembers throws
 * NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MediaPageFragment_MembersInjector implements MembersInjector<MediaPageFragment> {

  @Override
  public void injectMembers(MediaPageFragment instance) {
    throw new NullPointerException();
  }
}

/*
 * Dagger MembersInjector for TroubleSoundsFragment. It has no fields and a no-argument
 * constructor, and its empty QualifierMetadata lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class TroubleSoundsFragment_MembersInjector implements MembersInjector<TroubleSoundsFragment> {
  public TroubleSoundsFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(TroubleSoundsFragment instance) {
    throw null;
  }
}

/*
 * Implements Dagger's MembersInjector for MyProfileDetailsFragment, the hook Dagger calls to fill
 * that fragment's injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MyProfileDetailsFragment_MembersInjector implements MembersInjector<MyProfileDetailsFragment> {
  @Override
  public void injectMembers(MyProfileDetailsFragment instance) {
    throw null;
  }
}

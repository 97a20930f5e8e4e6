/*
 * Implements Dagger's MembersInjector for NativeVideoPlayerFragment, the hook Dagger calls to fill
 * that fragment's injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NativeVideoPlayerFragment_MembersInjector implements MembersInjector<NativeVideoPlayerFragment> {
  @Override
  public void injectMembers(NativeVideoPlayerFragment instance) {
    throw null;
  }
}

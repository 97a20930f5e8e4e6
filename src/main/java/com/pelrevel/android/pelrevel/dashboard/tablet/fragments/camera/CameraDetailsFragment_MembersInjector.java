/*
 * Dagger MembersInjector for CameraDetailsFragment. injectMembers casts its argument to that
 * fragment, so other objects raise ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraDetailsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    CameraDetailsFragment instance = (CameraDetailsFragment) o;
    throw null;
  }
}

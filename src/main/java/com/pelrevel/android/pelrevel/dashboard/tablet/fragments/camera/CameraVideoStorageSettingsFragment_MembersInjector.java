/*
 * Dagger MembersInjector for CameraVideoStorageSettingsFragment. injectMembers casts its untyped
 * argument to that fragment, so any other object raises ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraVideoStorageSettingsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    CameraVideoStorageSettingsFragment instance = (CameraVideoStorageSettingsFragment) o;
    throw null;
  }
}

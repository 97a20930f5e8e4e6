/*
 * Dagger MembersInjector for CameraMediaStorageReadViewModel. It has no per-field static inject
 * methods, so injectMembers is the only operation this class exposes.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraMediaStorageReadViewModel_MembersInjector implements MembersInjector<CameraMediaStorageReadViewModel> {
  @Override
  public void injectMembers(CameraMediaStorageReadViewModel instance) {
    throw null;
  }
}

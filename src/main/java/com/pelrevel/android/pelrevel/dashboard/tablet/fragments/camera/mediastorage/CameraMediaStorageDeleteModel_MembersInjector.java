/*
 * Dagger MembersInjector for CameraMediaStorageDeleteModel. It has no per-field static inject
 * methods, so injectMembers is the only operation the class exposes.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraMediaStorageDeleteModel_MembersInjector implements MembersInjector<CameraMediaStorageDeleteModel> {
  @Override
  public void injectMembers(CameraMediaStorageDeleteModel instance) {
    throw null;
  }
}

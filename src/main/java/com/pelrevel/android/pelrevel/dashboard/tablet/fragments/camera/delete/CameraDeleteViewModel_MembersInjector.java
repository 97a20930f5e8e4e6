/*
 * Dagger MembersInjector for CameraDeleteViewModel. It declares no static field helpers, so
 * injectMembers is the only entry point it offers for that type.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraDeleteViewModel_MembersInjector implements MembersInjector<CameraDeleteViewModel> {
  @Override
  public void injectMembers(CameraDeleteViewModel instance) {
    throw null;
  }
}

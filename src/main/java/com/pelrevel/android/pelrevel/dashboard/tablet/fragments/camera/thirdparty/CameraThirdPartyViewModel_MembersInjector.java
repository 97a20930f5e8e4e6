/*
 * Dagger MembersInjector for CameraThirdPartyViewModel. It declares no static field helpers, so
 * injectMembers is the only entry point it offers for that type.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraThirdPartyViewModel_MembersInjector implements MembersInjector<CameraThirdPartyViewModel> {
  @Override
  public void injectMembers(CameraThirdPartyViewModel instance) {
    throw null;
  }
}

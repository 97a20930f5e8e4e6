/*
 * Dagger MembersInjector for CameraPalpitationTracker. It declares no static field helpers, so
 * injectMembers is the only entry point it offers for that type.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraPalpitationTracker_MembersInjector implements MembersInjector<CameraPalpitationTracker> {
  @Override
  public void injectMembers(CameraPalpitationTracker instance) {
    throw null;
  }
}

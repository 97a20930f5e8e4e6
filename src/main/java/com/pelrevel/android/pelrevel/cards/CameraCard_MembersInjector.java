/*
 * Dagger MembersInjector for CameraCard: injectMembers casts its Object argument to CameraCard, so
 * another type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.cards;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraCard_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    CameraCard instance = (CameraCard)arg0;
    throw null;
  }
}

/*
 * Dagger member injector for ArmControlView; the Object handed to injectMembers is cast to the
 * view type first.
 */
package com.pelrevel.android.pelrevel.dashboard;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ArmControlView_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Passing any non-ArmControlView object raises ClassCastException at this cast.
    ArmControlView instance = (ArmControlView) o;
    throw null;
  }
}

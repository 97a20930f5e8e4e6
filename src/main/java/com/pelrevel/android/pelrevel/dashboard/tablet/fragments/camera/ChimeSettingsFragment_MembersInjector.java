/*
 * Dagger MembersInjector for ChimeSettingsFragment. injectMembers casts its argument to that
 * fragment, so other objects raise ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChimeSettingsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    ChimeSettingsFragment instance = (ChimeSettingsFragment) o;
    throw null;
  }
}

/*
 * Dagger MembersInjector for AudioSettingsFragment. injectMembers casts its argument to that
 * fragment, and any other object raises ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AudioSettingsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    AudioSettingsFragment instance = (AudioSettingsFragment) o;
    throw null;
  }
}

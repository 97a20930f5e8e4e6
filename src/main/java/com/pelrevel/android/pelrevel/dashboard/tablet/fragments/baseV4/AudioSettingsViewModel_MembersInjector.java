/*
 * Dagger MembersInjector for AudioSettingsViewModel. injectMembers casts its untyped argument to
 * that view model, so other objects raise ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AudioSettingsViewModel_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    AudioSettingsViewModel instance = (AudioSettingsViewModel) o;
    throw null;
  }
}

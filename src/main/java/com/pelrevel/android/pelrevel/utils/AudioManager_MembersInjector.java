/*
 * Dagger members injector for the app's own AudioManager in this utils package, marked generated,
 * with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AudioManager_MembersInjector implements MembersInjector<AudioManager> {
  @Override
  public void injectMembers(AudioManager instance) {
    throw null;
  }
}

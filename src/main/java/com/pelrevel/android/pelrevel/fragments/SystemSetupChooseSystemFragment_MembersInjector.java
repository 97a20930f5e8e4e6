/*
 * Dagger MembersInjector for SystemSetupChooseSystemFragment. Its injectMembers throws a
 * NullPointerException for whatever instance it receives, so it sets no fields.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@SuppressWarnings("ALL")
@QualifierMetadata
public final class SystemSetupChooseSystemFragment_MembersInjector implements MembersInjector<SystemSetupChooseSystemFragment> {
  @Override
  public void injectMembers(SystemSetupChooseSystemFragment instance) {
    throw new NullPointerException();
  }
}

/*
 * Dagger MembersInjector for SystemSetupConfigureBaseFragment. Its injectMembers throws a
 * NullPointerException for any instance passed in, so no fields get set.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@SuppressWarnings("ALL")
@QualifierMetadata
public final class SystemSetupConfigureBaseFragment_MembersInjector implements MembersInjector<SystemSetupConfigureBaseFragment> {
  @Override
  public void injectMembers(SystemSetupConfigureBaseFragment instance) {
    throw new NullPointerException();
  }
}

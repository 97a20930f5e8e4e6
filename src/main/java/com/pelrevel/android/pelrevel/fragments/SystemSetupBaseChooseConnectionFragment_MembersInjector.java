/*
 * Dagger MembersInjector for SystemSetupBaseChooseConnectionFragment. Its injectMembers throws a
 * NullPointerException for every instance it is given, so it never sets any field.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@SuppressWarnings("ALL")
@QualifierMetadata
public final class SystemSetupBaseChooseConnectionFragment_MembersInjector implements MembersInjector<SystemSetupBaseChooseConnectionFragment> {
  @Override
  public void injectMembers(SystemSetupBaseChooseConnectionFragment instance) {
    throw new NullPointerException();
  }
}

/*
 * Dagger MembersInjector for SystemSetupWifiStepOneFragment. It has no fields and a no-argument
 * constructor, and its empty QualifierMetadata declares no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class SystemSetupWifiStepOneFragment_MembersInjector implements MembersInjector<SystemSetupWifiStepOneFragment> {
  public SystemSetupWifiStepOneFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(SystemSetupWifiStepOneFragment instance) {
    throw null;
  }
}

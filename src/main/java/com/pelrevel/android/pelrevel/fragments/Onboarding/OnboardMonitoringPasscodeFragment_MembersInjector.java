/*
 * Declares the Dagger members injector type for OnboardMonitoringPasscodeFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OnboardMonitoringPasscodeFragment_MembersInjector implements MembersInjector<OnboardMonitoringPasscodeFragment> {
  @Override
  public void injectMembers(OnboardMonitoringPasscodeFragment instance) {
    throw null;
  }
}

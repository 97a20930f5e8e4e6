/*
 * Declares the Dagger members injector type for SystemSetupSensorPairDialogFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers at all.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemSetupSensorPairDialogFragment_MembersInjector implements MembersInjector<SystemSetupSensorPairDialogFragment> {
  @Override
  public void injectMembers(SystemSetupSensorPairDialogFragment instance) {
    throw null;
  }
}

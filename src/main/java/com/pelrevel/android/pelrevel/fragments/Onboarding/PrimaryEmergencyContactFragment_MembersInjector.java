/*
 * Declares the Dagger members injector type for PrimaryEmergencyContactFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrimaryEmergencyContactFragment_MembersInjector implements MembersInjector<PrimaryEmergencyContactFragment> {
  @Override
  public void injectMembers(PrimaryEmergencyContactFragment instance) {
    throw null;
  }
}

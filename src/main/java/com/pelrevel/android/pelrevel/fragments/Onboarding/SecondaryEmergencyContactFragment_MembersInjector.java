/*
 * Declares the Dagger members injector type for SecondaryEmergencyContactFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SecondaryEmergencyContactFragment_MembersInjector implements MembersInjector<SecondaryEmergencyContactFragment> {
  @Override
  public void injectMembers(SecondaryEmergencyContactFragment instance) {
    throw null;
  }
}

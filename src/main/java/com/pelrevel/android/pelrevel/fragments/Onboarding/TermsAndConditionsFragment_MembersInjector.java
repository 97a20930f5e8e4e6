/*
 * Declares the Dagger members injector type for TermsAndConditionsFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TermsAndConditionsFragment_MembersInjector implements MembersInjector<TermsAndConditionsFragment> {
  @Override
  public void injectMembers(TermsAndConditionsFragment instance) {
    throw null;
  }
}

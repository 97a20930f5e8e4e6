/*
 * Declares the Dagger members injector type for OnboardSecurityQuestionFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OnboardSecurityQuestionFragment_MembersInjector implements MembersInjector<OnboardSecurityQuestionFragment> {
  @Override
  public void injectMembers(OnboardSecurityQuestionFragment instance) {
    throw null;
  }
}

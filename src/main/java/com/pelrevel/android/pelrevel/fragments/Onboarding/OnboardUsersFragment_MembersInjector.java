/*
 * Declares the Dagger members injector type for OnboardUsersFragment, marked as Dagger-generated
 * and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OnboardUsersFragment_MembersInjector implements MembersInjector<OnboardUsersFragment> {
  @Override
  public void injectMembers(OnboardUsersFragment instance) {
    throw null;
  }
}

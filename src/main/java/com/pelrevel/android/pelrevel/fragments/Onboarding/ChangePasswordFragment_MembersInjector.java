/*
 * Declares the Dagger members injector type for ChangePasswordFragment, marked as Dagger-generated
 * and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    throw null;
  }
}

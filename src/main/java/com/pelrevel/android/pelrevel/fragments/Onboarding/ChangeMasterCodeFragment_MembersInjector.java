/*
 * Declares the Dagger members injector type for ChangeMasterCodeFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChangeMasterCodeFragment_MembersInjector implements MembersInjector<ChangeMasterCodeFragment> {
  @Override
  public void injectMembers(ChangeMasterCodeFragment instance) {
    throw null;
  }
}

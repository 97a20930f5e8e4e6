/*
 * Declares the Dagger members injector type for MasterCodeFragment, marked as Dagger-generated and
 * carrying a qualifier metadata annotation that lists no qualifiers at all.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * A {@link MembersInjector} for {@link MasterCodeFragment}
 */
@DaggerGenerated
@QualifierMetadata
public final class MasterCodeFragment_MembersInjector implements MembersInjector<MasterCodeFragment> {

  @Override
  public void injectMembers(MasterCodeFragment instance) {
    throw null;
  }
}

/*
 * Implements Dagger's MembersInjector for RulesMasterFragment, the hook Dagger calls to fill that
 * fragment's injected members; it holds no providers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RulesMasterFragment_MembersInjector implements MembersInjector<RulesMasterFragment> {
  @Override
  public void injectMembers(RulesMasterFragment instance) {
    throw null;
  }
}

/*
 * Dagger MembersInjector for TermsAndConditionsActivity that injects no fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity> {
  public TermsAndConditionsActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // Every call fails with a NullPointerException rather than injecting anything.
    throw null;
  }
}

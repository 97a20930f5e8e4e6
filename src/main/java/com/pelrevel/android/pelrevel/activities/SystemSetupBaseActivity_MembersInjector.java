/*
 * Dagger MembersInjector for SystemSetupBaseActivity with no injectable fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemSetupBaseActivity_MembersInjector implements MembersInjector<SystemSetupBaseActivity> {
  public SystemSetupBaseActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(SystemSetupBaseActivity instance) {
    // Every call fails with a NullPointerException rather than injecting.
    throw null;
  }
}

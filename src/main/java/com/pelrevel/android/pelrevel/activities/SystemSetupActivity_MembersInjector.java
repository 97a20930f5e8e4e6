/*
 * Dagger MembersInjector for SystemSetupActivity that injects no fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemSetupActivity_MembersInjector implements MembersInjector<SystemSetupActivity> {
  public SystemSetupActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(SystemSetupActivity instance) {
    // throw null raises a NullPointerException on every call.
    throw null;
  }
}

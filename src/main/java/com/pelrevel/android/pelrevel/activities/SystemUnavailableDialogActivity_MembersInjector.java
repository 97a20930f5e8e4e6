/*
 * Dagger MembersInjector for SystemUnavailableDialogActivity with no fields to inject.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemUnavailableDialogActivity_MembersInjector implements MembersInjector<SystemUnavailableDialogActivity> {
  public SystemUnavailableDialogActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(SystemUnavailableDialogActivity instance) {
    // Every call fails with a NullPointerException rather than injecting anything.
    throw null;
  }
}

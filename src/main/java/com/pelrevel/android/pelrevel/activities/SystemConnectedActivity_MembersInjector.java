/*
 * Dagger MembersInjector for SystemConnectedActivity. The static injectSystemStatusProvider writes
 * the provider field directly, while injectMembers throws a NullPointerException instead of
 * injecting.
 */
package com.pelrevel.android.pelrevel.activities;

import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SystemConnectedActivity_MembersInjector implements MembersInjector<SystemConnectedActivity> {
  @Override
  public void injectMembers(SystemConnectedActivity instance) {
    throw null;
  }

  public static void injectSystemStatusProvider(SystemConnectedActivity instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }
}

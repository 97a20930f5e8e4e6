/*
 * Dagger members injector for ThermostatProviderORMImpl; throw null raises NullPointerException,
 * so a call to injectMembers never completes normally.
 */
package com.pelrevel.android.pelrevel.dagger.providers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ThermostatProviderORMImpl_MembersInjector implements MembersInjector<ThermostatProviderORMImpl> {
  // Always fails; no members are injected.
  @Override
  public void injectMembers(ThermostatProviderORMImpl instance) {
    throw null;
  }
}

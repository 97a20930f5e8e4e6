/*
 * Declares the Dagger members injector type for MonitoringAddressCSZFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MonitoringAddressCSZFragment_MembersInjector implements MembersInjector<MonitoringAddressCSZFragment> {
  @Override
  public void injectMembers(MonitoringAddressCSZFragment instance) {
    throw null;
  }
}

/*
 * Declares the Dagger members injector type for MonitoringAddressIntersectionFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation that lists no qualifiers at all.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MonitoringAddressIntersectionFragment_MembersInjector implements MembersInjector<MonitoringAddressIntersectionFragment> {
  @Override
  public void injectMembers(MonitoringAddressIntersectionFragment instance) {
    throw null;
  }
}

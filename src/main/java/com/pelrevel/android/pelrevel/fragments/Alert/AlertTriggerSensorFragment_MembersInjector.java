/*
 * Declares the Dagger members injector type for AlertTriggerSensorFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertTriggerSensorFragment_MembersInjector implements MembersInjector<AlertTriggerSensorFragment> {
  @Override
  public void injectMembers(AlertTriggerSensorFragment instance) {
    throw null;
  }
}

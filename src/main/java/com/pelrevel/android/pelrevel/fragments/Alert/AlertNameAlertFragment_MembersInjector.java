/*
 * Declares the Dagger members injector type for AlertNameAlertFragment, marked as Dagger-generated
 * and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertNameAlertFragment_MembersInjector implements MembersInjector<AlertNameAlertFragment> {
  @Override
  public void injectMembers(AlertNameAlertFragment instance) {
    throw null;
  }
}

/*
 * Declares the Dagger members injector type for AlertOverviewFragment, marked as Dagger-generated
 * and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertOverviewFragment_MembersInjector implements MembersInjector<AlertOverviewFragment> {
  @Override
  public void injectMembers(AlertOverviewFragment instance) {
    throw null;
  }
}

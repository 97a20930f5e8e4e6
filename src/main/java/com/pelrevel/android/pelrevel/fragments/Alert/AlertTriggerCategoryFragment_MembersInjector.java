/*
 * Declares the Dagger members injector type for AlertTriggerCategoryFragment, marked as
 * Dagger-generated and carrying a qualifier metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.fragments.Alert;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AlertTriggerCategoryFragment_MembersInjector implements MembersInjector<AlertTriggerCategoryFragment> {
  @Override
  public void injectMembers(AlertTriggerCategoryFragment instance) {
    throw null;
  }
}

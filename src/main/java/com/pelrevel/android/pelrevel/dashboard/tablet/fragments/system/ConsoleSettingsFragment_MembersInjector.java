/*
 * Dagger MembersInjector for ConsoleSettingsFragment, carrying the generated-code marker and a
 * qualifier-metadata annotation with no qualifiers listed.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ConsoleSettingsFragment_MembersInjector implements MembersInjector<ConsoleSettingsFragment> {
  @Override
  public void injectMembers(ConsoleSettingsFragment instance) {
    throw null;
  }
}

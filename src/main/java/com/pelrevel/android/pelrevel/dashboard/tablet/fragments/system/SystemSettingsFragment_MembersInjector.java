/*
 * Dagger MembersInjector for SystemSettingsFragment; Dagger annotations flag it as generated and
 * list no qualifiers for injection.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSettingsFragment_MembersInjector implements MembersInjector<SystemSettingsFragment> {
  @Override
  public void injectMembers(SystemSettingsFragment instance) {
    throw null;
  }
}

/*
 * Dagger MembersInjector for SystemTestingFragment, tagged as generated code and carrying
 * qualifier metadata with an empty qualifier list.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemTestingFragment_MembersInjector implements MembersInjector<SystemTestingFragment> {
  @Override
  public void injectMembers(SystemTestingFragment instance) {
    throw null;
  }
}

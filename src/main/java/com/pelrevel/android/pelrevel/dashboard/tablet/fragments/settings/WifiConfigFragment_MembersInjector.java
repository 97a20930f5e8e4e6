/*
 * Dagger MembersInjector typed to WifiConfigFragment; the annotations mark it as generated and
 * give an empty qualifier list.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class WifiConfigFragment_MembersInjector implements MembersInjector<WifiConfigFragment> {
  @Override
  public void injectMembers(WifiConfigFragment instance) {
    throw null;
  }
}

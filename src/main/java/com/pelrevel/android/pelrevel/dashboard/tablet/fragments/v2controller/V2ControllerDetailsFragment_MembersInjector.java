/*
 * Dagger MembersInjector for V2ControllerDetailsFragment, carrying the generated-code marker and
 * qualifier metadata whose qualifier list is empty.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class V2ControllerDetailsFragment_MembersInjector implements MembersInjector<V2ControllerDetailsFragment> {
  @Override
  public void injectMembers(V2ControllerDetailsFragment instance) {
    throw null;
  }
}

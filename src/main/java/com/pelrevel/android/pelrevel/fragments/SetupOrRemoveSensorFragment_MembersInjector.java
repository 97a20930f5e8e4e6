/*
 * Implements Dagger's MembersInjector for SetupOrRemoveSensorFragment. Its injectMembers throws a
 * NullPointerException on every call and injects nothing.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SetupOrRemoveSensorFragment_MembersInjector implements MembersInjector<SetupOrRemoveSensorFragment> {
  @Override
  public void injectMembers(SetupOrRemoveSensorFragment instance) {
    throw null;
  }
}

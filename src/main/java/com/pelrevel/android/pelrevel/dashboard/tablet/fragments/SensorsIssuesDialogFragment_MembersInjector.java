/*
 * Dagger member injector for SensorsIssuesDialogFragment; injectMembers casts the incoming Object
 * to the fragment type first.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SensorsIssuesDialogFragment_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // The cast throws ClassCastException for any object that is not this fragment.
    SensorsIssuesDialogFragment instance = (SensorsIssuesDialogFragment) o;
    throw null;
  }
}

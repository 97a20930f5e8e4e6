/*
 * Dagger member injector for EmergencyContactsFragment; the Object given to injectMembers is first
 * cast to that fragment type.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EmergencyContactsFragment_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Any argument of another type stops here with a ClassCastException.
    EmergencyContactsFragment instance = (EmergencyContactsFragment) o;
    throw null;
  }
}

/*
 * Dagger member injector for CourtesyContactsFragment; injectMembers takes an untyped Object and
 * casts it to the fragment before any work.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CourtesyContactsFragment_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Non-CourtesyContactsFragment arguments fail this cast with ClassCastException.
    CourtesyContactsFragment instance = (CourtesyContactsFragment) o;
    throw null;
  }
}

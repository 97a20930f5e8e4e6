/*
 * Dagger member injector for LocationDetailFragment; injectMembers casts its untyped Object
 * argument to the fragment before anything else.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LocationDetailFragment_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Passing any other type raises ClassCastException at this cast.
    LocationDetailFragment instance = (LocationDetailFragment) o;
    throw null;
  }
}

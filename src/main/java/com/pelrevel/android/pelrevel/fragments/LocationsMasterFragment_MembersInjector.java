/*
 * Dagger MembersInjector for LocationsMasterFragment with no injection helpers; its injectMembers
 * throws NullPointerException on every call.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LocationsMasterFragment_MembersInjector implements MembersInjector<LocationsMasterFragment> {

  @Override
  public void injectMembers(LocationsMasterFragment instance) {
    throw new NullPointerException();
  }
}

/*
 * Dagger MembersInjector for SBOnboardOT3ListAdapter; injectMembers casts its Object argument to
 * that type, so any other type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SBOnboardOT3ListAdapter_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    SBOnboardOT3ListAdapter instance = (SBOnboardOT3ListAdapter)arg0;
    throw null;
  }
}

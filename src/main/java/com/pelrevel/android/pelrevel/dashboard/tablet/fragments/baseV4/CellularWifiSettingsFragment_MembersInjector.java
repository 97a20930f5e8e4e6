/*
 * Dagger MembersInjector for CellularWifiSettingsFragment. injectMembers casts its untyped
 * argument to that fragment, so any other object raises ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CellularWifiSettingsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    CellularWifiSettingsFragment instance = (CellularWifiSettingsFragment) o;
    throw null;
  }
}

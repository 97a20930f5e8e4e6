/*
 * Dagger member injector for DashboardMasterContainer; injectMembers accepts an untyped Object and
 * first casts it to the container type.
 */
package com.pelrevel.android.pelrevel.dashboard;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DashboardMasterContainer_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // This cast throws ClassCastException when the argument is not a DashboardMasterContainer.
    DashboardMasterContainer instance = (DashboardMasterContainer) o;
    throw null;
  }
}

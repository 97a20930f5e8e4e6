/*
 * Dagger MembersInjector for HADeviceIconAdapter: injectMembers takes any Object and casts it to
 * HADeviceIconAdapter, so another type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class HADeviceIconAdapter_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    HADeviceIconAdapter instance = (HADeviceIconAdapter)arg0;
    throw null;
  }
}

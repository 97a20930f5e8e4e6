/*
 * Implements Dagger's MembersInjector for MonitoringPasscodeFragment, the hook Dagger calls to
 * fill that fragment's injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MonitoringPasscodeFragment_MembersInjector implements MembersInjector<MonitoringPasscodeFragment> {
  @Override
  public void injectMembers(MonitoringPasscodeFragment instance) {
    throw null;
  }
}

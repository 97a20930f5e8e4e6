/*
 * Implements Dagger's MembersInjector for MonitoringTestModeFragment, the hook Dagger calls to
 * fill that fragment's injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MonitoringTestModeFragment_MembersInjector implements MembersInjector<MonitoringTestModeFragment> {
  @Override
  public void injectMembers(MonitoringTestModeFragment instance) {
    throw null;
  }
}

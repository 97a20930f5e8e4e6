/*
 * Implements Dagger's MembersInjector for NotMonitoredDialogFragment, the hook Dagger calls to
 * fill that fragment's injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NotMonitoredDialogFragment_MembersInjector implements MembersInjector<NotMonitoredDialogFragment> {
  @Override
  public void injectMembers(NotMonitoredDialogFragment instance) {
    throw null;
  }
}

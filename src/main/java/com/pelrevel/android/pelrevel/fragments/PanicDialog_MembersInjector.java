/*
 * Implements Dagger's MembersInjector for PanicDialog, the hook Dagger calls to fill the dialog's
 * injected members; it holds no providers or state.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PanicDialog_MembersInjector implements MembersInjector<PanicDialog> {
  @Override
  public void injectMembers(PanicDialog instance) {
    throw null;
  }
}

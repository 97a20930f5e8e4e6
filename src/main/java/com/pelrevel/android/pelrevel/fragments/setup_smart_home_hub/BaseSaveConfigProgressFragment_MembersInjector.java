/*
 * Dagger MembersInjector for BaseSaveConfigProgressFragment, called to fill an already constructed
 * fragment's injected fields; it keeps no providers and has no fields of its own.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class BaseSaveConfigProgressFragment_MembersInjector implements MembersInjector<BaseSaveConfigProgressFragment> {
  @Override
  public void injectMembers(BaseSaveConfigProgressFragment instance) {
    throw null;
  }
}

/*
 * Dagger MembersInjector for BaseUpdateViewModel. injectMembers casts its argument to that type,
 * so other objects raise ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseUpdateViewModel_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    BaseUpdateViewModel instance = (BaseUpdateViewModel) o;
    throw null;
  }
}

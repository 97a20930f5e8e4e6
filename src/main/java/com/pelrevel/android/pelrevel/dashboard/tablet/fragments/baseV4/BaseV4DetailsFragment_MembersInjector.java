/*
 * Dagger MembersInjector for BaseV4DetailsFragment. injectMembers casts its argument to that
 * fragment, so other objects raise ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseV4DetailsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    BaseV4DetailsFragment instance = (BaseV4DetailsFragment) o;
    throw null;
  }
}

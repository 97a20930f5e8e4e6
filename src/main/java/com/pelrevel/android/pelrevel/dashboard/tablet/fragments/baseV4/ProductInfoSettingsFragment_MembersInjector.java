/*
 * Dagger MembersInjector for ProductInfoSettingsFragment. injectMembers casts its untyped argument
 * to that fragment, so any other object raises ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ProductInfoSettingsFragment_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object o) {
    ProductInfoSettingsFragment instance = (ProductInfoSettingsFragment) o;
    throw null;
  }
}

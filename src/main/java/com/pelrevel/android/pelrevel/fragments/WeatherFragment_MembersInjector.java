/*
 * Dagger MembersInjector for WeatherFragment. It has no fields and a no-argument constructor, and
 * its empty QualifierMetadata lists no qualifiers.
 */
package com.pelrevel.android.pelrevel.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class WeatherFragment_MembersInjector implements MembersInjector<WeatherFragment> {
  public WeatherFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(WeatherFragment instance) {
    throw null;
  }
}

/*
 * Dagger MembersInjector for LightsCard: injectMembers casts its Object argument to LightsCard, so
 * another type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.cards;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LightsCard_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    LightsCard instance = (LightsCard)arg0;
    throw null;
  }
}

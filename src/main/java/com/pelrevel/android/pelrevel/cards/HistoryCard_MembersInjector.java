/*
 * Dagger MembersInjector for HistoryCard: injectMembers casts its Object argument to HistoryCard,
 * so another type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.cards;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class HistoryCard_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    HistoryCard instance = (HistoryCard)arg0;
    throw null;
  }
}

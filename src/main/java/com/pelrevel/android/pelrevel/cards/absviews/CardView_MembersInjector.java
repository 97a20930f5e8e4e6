/*
 * Dagger members injector for CardView; calling injectMembers sets no fields and ends with throw
 * null, which raises a NullPointerException.
 */
package com.pelrevel.android.pelrevel.cards.absviews;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardView_MembersInjector implements MembersInjector<CardView> {
  @Override
  public void injectMembers(CardView instance) {
    throw null;
  }
}

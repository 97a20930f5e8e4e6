/*
 * Dagger members injector for CameraCardItemView; calling injectMembers sets no fields and ends
 * with throw null, which raises a NullPointerException.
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
public final class CameraCardItemView_MembersInjector implements MembersInjector<CameraCardItemView> {
  @Override
  public void injectMembers(CameraCardItemView instance) {
    throw null;
  }
}

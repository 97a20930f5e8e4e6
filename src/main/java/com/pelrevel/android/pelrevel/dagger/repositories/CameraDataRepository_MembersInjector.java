/*
 * Dagger member injector for CameraDataRepository, taking an untyped Object that it casts to the
 * repository type.
 */
package com.pelrevel.android.pelrevel.dagger.repositories;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CameraDataRepository_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // Any other type passed here fails this cast with ClassCastException.
    CameraDataRepository instance = (CameraDataRepository) o;
    throw null;
  }
}

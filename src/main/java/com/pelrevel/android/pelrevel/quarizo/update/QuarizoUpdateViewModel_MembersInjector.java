package com.pelrevel.android.pelrevel.quarizo.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger member injector for QuarizoUpdateViewModel; change the target class and let Dagger
 * regenerate this file.
 */
@QualifierMetadata
@DaggerGenerated
public final class QuarizoUpdateViewModel_MembersInjector implements MembersInjector<QuarizoUpdateViewModel> {
  @Override
  public final void injectMembers(QuarizoUpdateViewModel instance) {
    throw null;
  }
}

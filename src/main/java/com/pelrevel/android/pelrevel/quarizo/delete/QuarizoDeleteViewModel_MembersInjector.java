package com.pelrevel.android.pelrevel.quarizo.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger member injector for QuarizoDeleteViewModel; change the target class and let Dagger
 * regenerate this file.
 */
@QualifierMetadata
@DaggerGenerated
public final class QuarizoDeleteViewModel_MembersInjector implements MembersInjector<QuarizoDeleteViewModel> {
  @Override
  public final void injectMembers(QuarizoDeleteViewModel instance) {
    throw null;
  }
}

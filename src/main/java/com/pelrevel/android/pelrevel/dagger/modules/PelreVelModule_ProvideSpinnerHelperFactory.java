/*
 * Offers a static entry point that obtains a SpinnerHelper from a supplied PelreVelModule and
 * checks the result for null; its scope metadata names no scope.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.utils.SpinnerHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelreVelModule_ProvideSpinnerHelperFactory implements Factory<SpinnerHelper> {
  @Override
  public SpinnerHelper get() {
    // No module instance is held here, so this always fails.
    proxyProvideSpinnerHelper(null);
    throw null;
  }

  // Dereferences instance before any check, so a null argument throws NullPointerException from
  // the call itself.
  public static SpinnerHelper proxyProvideSpinnerHelper(PelreVelModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpinnerHelper());
  }
}

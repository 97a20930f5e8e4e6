/*
 * Dagger factory supplying IssuesProvider: each get() calls provideIssuesProvider on the stored
 * PelreVelModule and returns the result after a non-null check.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.utils.IssuesProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PelreVelModule_ProvideIssuesProviderFactory implements Factory<IssuesProvider> {
  public final PelreVelModule module;

  /**
   * No null check on the module; a null argument fails on the first get().
   */
  public PelreVelModule_ProvideIssuesProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public IssuesProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideIssuesProvider());
  }
}

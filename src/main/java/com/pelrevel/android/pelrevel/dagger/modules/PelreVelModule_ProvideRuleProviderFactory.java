/*
 * Wraps PelreVelModule.provideRuleProvider as a Dagger Factory for RuleProvider; the module is
 * fixed at construction and consulted again on each get().
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelreVelModule_ProvideRuleProviderFactory implements Factory<RuleProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideRuleProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public RuleProvider get() {
    // checkNotNullFromProvides passes a non-null RuleProvider straight through and throws
    // NullPointerException for null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideRuleProvider());
  }
}

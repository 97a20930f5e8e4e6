/*
 * Hands out QueryEventsProvider objects by forwarding each get() to the PelreVelModule given at
 * construction, keeping no copy between calls even though its metadata names the
 * javax.inject.Singleton scope.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider;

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
public final class PelreVelModule_ProvideQueryEventsProviderFactory implements Factory<QueryEventsProvider> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideQueryEventsProviderFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public QueryEventsProvider get() {
    // Throws NullPointerException if the module method returns null, so get() never hands back
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideQueryEventsProvider());
  }
}

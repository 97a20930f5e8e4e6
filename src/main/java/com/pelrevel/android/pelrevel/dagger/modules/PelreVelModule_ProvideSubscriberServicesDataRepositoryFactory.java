/*
 * Resolves SubscriberServicesDataRepository for injection by forwarding each get() to
 * PelreVelModule.provideSubscriberServicesDataRepository; the module reference is final, so one
 * factory always serves the same module.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.SubscriberServicesDataRepository;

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
public final class PelreVelModule_ProvideSubscriberServicesDataRepositoryFactory implements Factory<SubscriberServicesDataRepository> {
  public final PelreVelModule module;

  public PelreVelModule_ProvideSubscriberServicesDataRepositoryFactory(PelreVelModule module) {
    this.module = module;
  }

  @Override
  public SubscriberServicesDataRepository get() {
    // Returns the module's repository unchanged when non-null; a null return throws
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideSubscriberServicesDataRepository());
  }
}

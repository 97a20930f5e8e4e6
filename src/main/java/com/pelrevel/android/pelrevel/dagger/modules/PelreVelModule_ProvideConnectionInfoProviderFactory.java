/*
 * Dagger-generated factory for the Singleton-scoped ConnectionInfoProvider binding. Each get()
 * calls provideConnectionInfoProvider on the module passed to the constructor.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideConnectionInfoProviderFactory implements Factory<ConnectionInfoProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideConnectionInfoProviderFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final ConnectionInfoProvider get() {
        return (ConnectionInfoProvider) Preconditions.checkNotNullFromProvides(this.module.provideConnectionInfoProvider());
    }
}

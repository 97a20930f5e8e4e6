/*
 * Dagger-generated factory for the Singleton-scoped BarrierProvider binding. Each get() calls
 * provideBarrierProvider on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideBarrierProviderFactory implements Factory<BarrierProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideBarrierProviderFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final BarrierProvider get() {
        return (BarrierProvider) Preconditions.checkNotNullFromProvides(this.module.provideBarrierProvider());
    }
}

/*
 * Dagger-generated factory for the Singleton-scoped BarrierDataRepository binding. Each get()
 * calls provideBarrierDataRepository on the module passed to the constructor.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.BarrierDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideBarrierDataRepositoryFactory implements Factory<BarrierDataRepository> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideBarrierDataRepositoryFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final BarrierDataRepository get() {
        return (BarrierDataRepository) Preconditions.checkNotNullFromProvides(this.module.provideBarrierDataRepository());
    }
}

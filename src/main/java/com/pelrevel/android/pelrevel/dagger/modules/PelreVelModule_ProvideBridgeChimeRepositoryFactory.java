/*
 * Dagger-generated factory for the Singleton-scoped BridgeChimeRepository binding. Each get()
 * calls provideBridgeChimeRepository on the module passed to the constructor.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideBridgeChimeRepositoryFactory implements Factory<BridgeChimeRepository> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideBridgeChimeRepositoryFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final BridgeChimeRepository get() {
        return (BridgeChimeRepository) Preconditions.checkNotNullFromProvides(this.module.provideBridgeChimeRepository());
    }
}

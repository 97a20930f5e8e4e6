/*
 * Dagger-generated factory for the Singleton-scoped AlertDataRepository binding. Each get() calls
 * provideAlertDataRepository on the module passed to the constructor. checkNotNullFromProvides
 * throws NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideAlertDataRepositoryFactory implements Factory<AlertDataRepository> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideAlertDataRepositoryFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final AlertDataRepository get() {
        return (AlertDataRepository) Preconditions.checkNotNullFromProvides(this.module.provideAlertDataRepository());
    }
}

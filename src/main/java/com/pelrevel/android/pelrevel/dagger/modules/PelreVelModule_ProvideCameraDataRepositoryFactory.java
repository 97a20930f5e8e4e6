/*
 * Dagger-generated factory for the Singleton-scoped CameraDataRepository binding. Each get() calls
 * provideCameraDataRepository on the module passed to the constructor. checkNotNullFromProvides
 * throws NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraDataRepositoryFactory implements Factory<CameraDataRepository> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraDataRepositoryFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraDataRepository get() {
        return (CameraDataRepository) Preconditions.checkNotNullFromProvides(this.module.provideCameraDataRepository());
    }
}

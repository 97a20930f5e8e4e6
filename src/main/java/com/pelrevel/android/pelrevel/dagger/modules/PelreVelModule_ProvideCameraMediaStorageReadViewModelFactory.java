/*
 * Dagger-generated factory for the Singleton-scoped CameraMediaStorageReadViewModel binding. Each
 * get() calls provideCameraMediaStorageReadViewModel on the module passed to the constructor.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null to callers.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraMediaStorageReadViewModelFactory implements Factory<CameraMediaStorageReadViewModel> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraMediaStorageReadViewModelFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraMediaStorageReadViewModel get() {
        return (CameraMediaStorageReadViewModel) Preconditions.checkNotNullFromProvides(this.module.provideCameraMediaStorageReadViewModel());
    }
}

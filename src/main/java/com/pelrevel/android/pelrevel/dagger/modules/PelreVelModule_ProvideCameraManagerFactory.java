/*
 * Dagger-generated factory for the Singleton-scoped CameraManager binding. Each get() calls
 * provideCameraManager on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.services.CameraManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraManagerFactory implements Factory<CameraManager> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraManagerFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraManager get() {
        return (CameraManager) Preconditions.checkNotNullFromProvides(this.module.provideCameraManager());
    }
}

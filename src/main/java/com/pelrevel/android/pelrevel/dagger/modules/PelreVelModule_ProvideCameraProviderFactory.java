/*
 * Dagger-generated factory for the Singleton-scoped CameraProvider binding. Each get() calls
 * provideCameraProvider on the module given at construction. checkNotNullFromProvides throws
 * NullPointerException if the module returns null, so get() never yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraProviderFactory implements Factory<CameraProvider> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraProviderFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraProvider get() {
        return (CameraProvider) Preconditions.checkNotNullFromProvides(this.module.provideCameraProvider());
    }
}

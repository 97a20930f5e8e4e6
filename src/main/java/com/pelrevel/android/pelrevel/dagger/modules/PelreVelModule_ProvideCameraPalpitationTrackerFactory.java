/*
 * Dagger-generated factory for the Singleton-scoped CameraPalpitationTracker binding. Each get()
 * calls provideCameraPalpitationTracker on the module passed to the constructor.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraPalpitationTrackerFactory implements Factory<CameraPalpitationTracker> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraPalpitationTrackerFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraPalpitationTracker get() {
        return (CameraPalpitationTracker) Preconditions.checkNotNullFromProvides(this.module.provideCameraPalpitationTracker());
    }
}

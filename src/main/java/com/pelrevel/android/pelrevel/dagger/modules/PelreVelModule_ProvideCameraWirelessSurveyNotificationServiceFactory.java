/*
 * Dagger-generated factory for the Singleton-scoped CameraWirelessSurveyNotificationService
 * binding. Each get() calls provideCameraWirelessSurveyNotificationService on the module passed to
 * the constructor. checkNotNullFromProvides throws NullPointerException if the module returns
 * null, so get() never hands null to whatever requests this binding.
 */
package com.pelrevel.android.pelrevel.dagger.modules;

import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PelreVelModule_ProvideCameraWirelessSurveyNotificationServiceFactory implements Factory<CameraWirelessSurveyNotificationService> {
    public final PelreVelModule module;

    public PelreVelModule_ProvideCameraWirelessSurveyNotificationServiceFactory(PelreVelModule module) {
        this.module = module;
    }

    @Override
    public final CameraWirelessSurveyNotificationService get() {
        return (CameraWirelessSurveyNotificationService) Preconditions.checkNotNullFromProvides(this.module.provideCameraWirelessSurveyNotificationService());
    }
}

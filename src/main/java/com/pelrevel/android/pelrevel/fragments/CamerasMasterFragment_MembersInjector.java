/*
 * Dagger MembersInjector for CamerasMasterFragment. Its static methods each write one dependency,
 * which are the camera provider, the palpitation tracker and the media storage info provider,
 * straight into the fragment's fields.
 */
package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider;
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CamerasMasterFragment_MembersInjector implements MembersInjector<CamerasMasterFragment> {

    @Override
    public void injectMembers(CamerasMasterFragment instance) {

        throw null;
    }

    /**
     * Assigns the field directly, so cameraProvider must stay visible to this package. No null
     * check is made.
     */
    public static void injectCameraProvider(CamerasMasterFragment instance, CameraProvider cameraProvider) {
        instance.cameraProvider = cameraProvider;
    }

    /**
     * Each inject method is independent, so the three can be called in any order.
     */
    public static void injectCameraPalpitationTracker(CamerasMasterFragment instance,
            CameraPalpitationTracker cameraPalpitationTracker) {
        instance.cameraPalpitationTracker = cameraPalpitationTracker;
    }

    /**
     * Like the other setters, this overwrites any value already in the field.
     */
    public static void injectMediaStorageInfoProvider(CamerasMasterFragment instance,
            MediaStorageInfoProvider mediaStorageInfoProvider) {
        instance.mediaStorageInfoProvider = mediaStorageInfoProvider;
    }
}

package com.pelrevel.android.pelrevel.dagger.services;

import com.pelrevel.android.pelrevel.models.CameraSignalStrength;

/**
 * Implemented by classes that react to camera signal strength updates.
 */
public interface CameraPalpitationUpdateListener {

    /**
     * Called when the camera signal strength has been updated
     */
    void onCameraSignalStrengthUpdated(CameraSignalStrength cameraSignalStrength);
}

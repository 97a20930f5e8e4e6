package com.pelrevel.android.pelrevel.dagger.services;

import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyResult;

/**
 * Implemented by classes that react to delivered camera wireless survey results.
 */
public interface CameraWirelessSurveyListener {

    /**
     * Called when a camera wireless survey result has been delivered
     */
    void onWirelessSurveyDelivered(CameraWirelessSurveyResult result);
}

/*
 * Sends a delivered camera wireless survey result to each listener added through the inherited
 * register method.
 */
package com.pelrevel.android.pelrevel.dagger.services;

import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyResult;

public class CameraWirelessSurveyNotificationService extends BaseNotificationService<CameraWirelessSurveyListener> {

    public CameraWirelessSurveyNotificationService() {
        // default constructor
    }

    public final void notifySurveyDelivered(CameraWirelessSurveyResult result){
        // Listeners run in registration order on the caller's thread. A listener that registers or
        // unregisters during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for(CameraWirelessSurveyListener listener : listeners){
            listener.onWirelessSurveyDelivered(result);
        }
    }
}

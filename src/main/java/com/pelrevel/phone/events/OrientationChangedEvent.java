/*
 * Turns an Android Configuration orientation constant into a landscape flag. setLandscape can
 * overwrite the flag after construction.
 */
package com.pelrevel.phone.events;

import android.content.res.Configuration;

/**
 * This class represents the event fired when the UI orientation changes.
 */
public class OrientationChangedEvent {

    private boolean isLandscape;

    /**
     * Only ORIENTATION_LANDSCAPE gives true. Portrait, undefined or any other int gives false.
     */
    public OrientationChangedEvent(int configurationConstant) {
        if (configurationConstant == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    /**
     * Replaces the value derived in the constructor, with no check against the original constant.
     */
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public boolean isLandscape() {
        return isLandscape;
    }
}

package com.pelrevel.android.pelrevel.dagger.services;

/**
 * Implemented by classes that react to a change in system settings.
 */
public interface SystemSettingsUpdateListener {

    /**
     * Called when the system settings have been updated
     */
    void onSystemSettingsUpdated();
}

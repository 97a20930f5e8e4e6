/*
 * Keeps settings-update listeners with the inherited list logic and adds no notify method.
 */
package com.pelrevel.android.pelrevel.dagger.services;

public class SystemSettingsUpdateNotificationService extends BaseNotificationService<SystemSettingsUpdateListener> {

    public SystemSettingsUpdateNotificationService() {
        super();
    }
}

/*
 * Passes SharedPreferences to SharedPreferencesProvider and adds only a DEFAULT_STATE constant of
 * 0.
 */
package com.pelrevel.android.pelrevel.settings;

import android.content.SharedPreferences;

public class FcmRegisteredDeviceProvider extends SharedPreferencesProvider {
    public static final int DEFAULT_STATE = 0;

    public FcmRegisteredDeviceProvider(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}

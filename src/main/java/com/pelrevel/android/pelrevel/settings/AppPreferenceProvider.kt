/*
 * Adds no behavior to SharedPreferencesProvider and only wraps the SharedPreferences passed in.
 */
package com.pelrevel.android.pelrevel.settings

import android.content.SharedPreferences

class AppPreferenceProvider(preferences: SharedPreferences) : SharedPreferencesProvider(preferences) {
}

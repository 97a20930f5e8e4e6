/*
 * Adds no behavior to SharedPreferencesProvider and only wraps the given SharedPreferences.
 */
package com.pelrevel.android.pelrevel.settings

import android.content.SharedPreferences

class PermanentPreferenceProvider(preferences: SharedPreferences) : SharedPreferencesProvider(preferences) {
}

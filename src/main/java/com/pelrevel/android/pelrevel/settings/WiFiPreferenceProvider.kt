/*
 * Adds no behavior to SharedPreferencesProvider and only wraps the given SharedPreferences
 * instance.
 */
package com.pelrevel.android.pelrevel.settings

import android.content.SharedPreferences

class WiFiPreferenceProvider(preference: SharedPreferences) : SharedPreferencesProvider(preference)

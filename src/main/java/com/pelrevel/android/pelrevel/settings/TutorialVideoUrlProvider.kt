/*
 * Adds no behavior to SharedPreferencesProvider and only wraps the SharedPreferences supplied.
 */
package com.pelrevel.android.pelrevel.settings

import android.content.SharedPreferences

class TutorialVideoUrlProvider(preferences: SharedPreferences) : SharedPreferencesProvider(preferences)

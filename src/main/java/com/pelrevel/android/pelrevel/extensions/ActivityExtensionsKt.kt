/*
 * Fixes an activity's orientation by screen size, while the sensor can still flip it.
 */
package com.pelrevel.android.pelrevel.extensions

import android.content.pm.ActivityInfo

import androidx.appcompat.app.AppCompatActivity

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

fun AppCompatActivity.lockOrientation() {
    // Large screens may use either landscape direction, and all others either portrait direction.
    requestedOrientation = if (ApplicationStateManager.getSharedInstance().isLargeScreen)
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
}

package com.pelrevel.android.pelrevel.dagger.providers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.Calendar

/**
 * This provider is used to keep track of the current system time.
 */
class CurrentTimeReceiver : BroadcastReceiver() {
    var hour = 0
    var minute = 0
    /**
     * This must be assigned before the first broadcast arrives. Otherwise onReceive throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listeners: ArrayList<OnTimeChangeListener>

    override fun onReceive(context: Context, intent: Intent) {
        val calendar = Calendar.getInstance()
        // A 24-hour value from 0 to 23 in the device's default time zone.
        hour = calendar[Calendar.HOUR_OF_DAY]
        minute = calendar[Calendar.MINUTE]
        for (listener in listeners) {
            listener.onTimeChange(hour, minute)
        }
    }

    /**
     * Notify clients about current time change.
     *
     */
    interface OnTimeChangeListener {
        fun onTimeChange(hour: Int, minute: Int)
    }
}

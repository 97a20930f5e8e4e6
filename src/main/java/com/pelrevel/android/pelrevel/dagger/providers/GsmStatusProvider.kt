/*
 * Holds the latest GsmStatus and notifies every registered listener on the main thread whenever it
 * is replaced. Listeners register by adding themselves directly to the public list.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.os.Handler
import android.os.Looper

import com.pelrevel.android.pelrevel.model.GsmStatus

class GsmStatusProvider {
    var status: GsmStatus = GsmStatus()

    val handler: Handler = Handler(Looper.getMainLooper())

    interface GSMSignalStrengthChangeListener {
        fun onGSMSignalStrengthChanged()
    }

    val listeners: MutableList<GSMSignalStrengthChangeListener> = ArrayList()

    /**
     * Stores the new status and tells the listeners on the main thread.
     */
    fun updateGsmStatus(newStatus: GsmStatus) {
        status = newStatus
        // The status is set on the caller's thread first. The listener list is copied so that
        // callbacks may add or remove listeners during the loop.
        handler.post { ArrayList(listeners).forEach { it.onGSMSignalStrengthChanged() } }
    }
}

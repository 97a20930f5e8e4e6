package com.pelrevel.android.pelrevel.utils

import android.os.Handler
import android.os.Looper
import com.hwangjr.rxbus.RxBus

/**
 * Registers objects with the RxBus singleton and keeps them in registeredObjects. Registering an
 * equal object again, or unregistering one never registered, returns with no effect.
 */
class BusProvider private constructor() {

    private val registeredObjects = ArrayList<Any>()

    fun register(`object`: Any?) {
        `object` ?: return

        if (registeredObjects.contains(`object`)) {
            return
        }

        RxBus.get().register(`object`)

        // Recorded last, so if an exception is thrown above, the object is not recorded.
        registeredObjects.add(`object`)
    }

    fun unregister(`object`: Any?) {
        if (!registeredObjects.contains(`object`)) {
            return
        }

        if (`object` == null) {
            throw NullPointerException("Object to unregister must not be null.")
        }

        // Each producer of the object must match the one stored for its key, or this throws.
        RxBus.get().unregister(`object`)

        registeredObjects.remove(`object`)
    }

    fun post(event: Any) = RxBus.get().post(event)

    /**
     * Called when no system settings are cached. They arrive with the HPP config push message, which
     * the server sends after login, so no request is sent from here.
     */
    fun getSystemSettings() {}

    /**
     * Posts the event on the main looper after the given delay.
     */
    fun postDelayed(event: Any, delayMillis: Long) {
        mainHandler.postDelayed(DeferredTask(event, DeferredTask.TYPE_DEFERRED_POST_EVENT), delayMillis)
    }

    companion object {
        @JvmField
        val instance = BusProvider()

        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance(): BusProvider {
            return instance
        }

        fun post(event: Any) {
            // Delivery is deferred to the main looper, so it always runs later on the main thread,
            // whatever thread the caller uses.
            mainHandler.post(DeferredTask(event, 2))
        }
    }
}

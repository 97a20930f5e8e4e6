package com.pelrevel.android.pelrevel.dagger.providers

import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState
import com.pelrevel.android.pelrevel.database.SystemStateProvider

/**
 * Provide a callback function which will be called when the arm state changes.
 */
class ArmStateInfoProvider {
    /**
     * Listener for arm state changes.
     */
    interface ArmStateChangedListener {
        /**
         * Called when ArmState is changed.
         */
        fun onArmStateChanged(oldArmState: ArmState, newArmState: ArmState)

        /**
         * Called when FutureArmState is changed.
         */
        fun onFutureArmStateChanged(oldArmState: ArmState, newArmState: ArmState)
    }

    /**
     * Guarded by lock. Adding skips duplicates, so each listener is held at most once.
     */
    internal val listeners = ArrayList<ArmStateChangedListener>()
    internal val listenersLock = Any()

    /**
     * The current arm state.
     */
    var armState: ArmState = ArmState.UNKNOWN

    /**
     * The current future arm state.
     */
    var futureArmState: ArmState = ArmState.UNKNOWN

    /**
     * Both states are read synchronously from the content provider at construction.
     */
    init {
        val pelreVelApplication = PelreVelApplication.getInstance()
        armState = loadArmState(pelreVelApplication, "armState")
        futureArmState = loadArmState(pelreVelApplication, "futureArmState")
    }

    /**
     * Add a listener which will be called when an arm state is changed.
     */
    fun addArmStateChangedListener(listener: ArmStateChangedListener) {
        synchronized(listenersLock) {
            if (!listeners.contains(listener))
                listeners.add(listener)
        }
    }

    /**
     * Remove a listener which will be called when an arm state is changed.
     */
    fun removeArmStateChangedListener(listener: ArmStateChangedListener?) {
        synchronized(listenersLock) {
            // Removing a null or unregistered listener leaves the list unchanged.
            listeners.remove(listener)
        }
    }

    /**
     * Tells the listeners, on the calling thread, that the arm state changed.
     */
    fun notifyArmStateChanged(oldArmState: ArmState, newArmState: ArmState) {
        ArmStateNotifyTask(this, oldArmState, newArmState, 1).run()
    }

    /**
     * Tells the listeners, on the calling thread, that the future arm state changed.
     */
    fun notifyFutureArmStateChanged(oldArmState: ArmState, newArmState: ArmState) {
        ArmStateNotifyTask(this, oldArmState, newArmState, 0).run()
    }

    companion object {
        /**
         * Shared by all instances and bound to the main looper.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        private fun loadArmState(application: PelreVelApplication, columnName: String): ArmState  {
            // Stays UNKNOWN when the query returns a null cursor or no rows.
            var ret = ArmState.UNKNOWN

            application.contentResolver.query(
                SystemStateProvider.SystemState.CONTENT_URI,
                SystemStateProvider.SystemState.COLUMNS,
                null,
                null,
                null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Throws IllegalArgumentException if columnName is not among the queried
                    // columns.
                    val armStateColumnIndex = cursor.getColumnIndexOrThrow(
                        columnName
                    )
                    val armStr = cursor.getString(armStateColumnIndex)
                    ret = ArmState.fromArmString(armStr)
                }
            }
            return ret
        }
    }
}

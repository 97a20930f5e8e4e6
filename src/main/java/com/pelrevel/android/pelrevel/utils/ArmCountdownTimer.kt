/*
 * Single shared arm countdown that starts an ArmCountdownTickTimer and reports progress as local
 * broadcasts with the "arm-timer-count-down" action. Ticks carry the seconds left, a normal finish
 * sends 0 with isFinished set, and alarm sends a finished broadcast that is also flagged
 * isAlarmed. Only one countdown runs at a time, and cancelCountdown is the shared step that stops
 * it. It also reads the entry or exit delay from the system state provider.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.SystemStateProvider

import java.util.concurrent.TimeUnit

class ArmCountdownTimer private constructor() {
    companion object {
        val tickIntervalMillis = TimeUnit.SECONDS.toMillis(1L)

        @JvmStatic
        val instance: ArmCountdownTimer = ArmCountdownTimer()

        @JvmStatic
        fun getEntryOrExitDelay(context: FragmentActivity): Int? {
            context.contentResolver.query(
                    SystemStateProvider.SystemState.CONTENT_URI,
                    SystemStateProvider.SystemState.COLUMNS, null, null, null)?.use { cursor ->
                return if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow("entryOrExitDelay")

                    cursor.getInt(columnIndex)
                } else {
                    null
                }
            }

            // Reached only when the query returned null; the cursor is closed by use on every
            // path.
            return null
        }

        /**
         * Used by the tick timer on every tick and by finishCountdown for the final 0 tick.
         */
        internal fun broadcastTick(secondsUntilFinished: Int, isFinished: Boolean) {
            val intent = Intent("arm-timer-count-down")
            intent.putExtra("secondsUntilFinished", secondsUntilFinished)
            intent.putExtra("isFinished", isFinished)
            LocalBroadcastManager.getInstance(PelreVelApplication.instance.applicationContext).sendBroadcast(intent)
        }
    }

    private var countdownTimer: ArmCountdownTickTimer? = null
    var remainingMillis: Long = 0
    var alarmed: Boolean = false

    /**
     * Sets the alarmed flag and stops any running countdown before broadcasting.
     */
    fun alarm() {
        this.alarmed = true
        cancelCountdown()

        // Broadcast a finished countdown flagged as alarmed
        val intent = Intent("arm-timer-count-down")
        intent.putExtra("secondsUntilFinished", 0)
        intent.putExtra("isFinished", true)
        intent.putExtra("isAlarmed", true)

        LocalBroadcastManager.getInstance(PelreVelApplication.instance.applicationContext).sendBroadcast(intent)
    }

    fun startCountdownTimer(seconds: Int) {
        // A call while a countdown is running is ignored, so the first countdown keeps its time.
        if (countdownTimer == null) {
            this.alarmed = false
            val milliseconds = TimeUnit.SECONDS.toMillis(seconds.toLong())
            remainingMillis = milliseconds
            countdownTimer = ArmCountdownTickTimer(milliseconds, this, tickIntervalMillis)
            countdownTimer?.start()
        }
    }

    fun finishCountdown() {
        // Returns without broadcasting if the countdown was already cancelled, so a late onFinish
        // sends no finished broadcast.
        if (countdownTimer == null) {
            return
        }

        cancelCountdown()
        broadcastTick(0, true)
    }

    /**
     * Clearing the field lets startCountdownTimer start a new countdown.
     */
    @Synchronized
    fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }
}

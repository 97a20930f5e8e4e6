/*
 * Android countdown that stores the time left in its owner, broadcasts each tick in whole seconds,
 * and hands completion back to the owner.
 */
package com.pelrevel.android.pelrevel.utils

import android.os.CountDownTimer

class ArmCountdownTickTimer(
    millisInFuture: Long,
    private val owner: ArmCountdownTimer,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        owner.finishCountdown()
    }

    override fun onTick(millisUntilFinished: Long) {
        owner.remainingMillis = millisUntilFinished
        // Integer division drops the remainder, so 4999 ms left is sent as 4 seconds.
        val secondsUntilFinished = (millisUntilFinished / 1000).toInt()
        ArmCountdownTimer.broadcastTick(secondsUntilFinished, false)
    }
}

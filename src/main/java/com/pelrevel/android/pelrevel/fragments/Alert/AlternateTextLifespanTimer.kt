/*
 * A CountDownTimer set up with zero duration and interval whose tick callback does nothing.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.CountDownTimer

class AlternateTextLifespanTimer : CountDownTimer(0, 0) {
	override fun onTick(millisUntilFinished: Long) { }
	override fun onFinish() = throw NullPointerException()
}

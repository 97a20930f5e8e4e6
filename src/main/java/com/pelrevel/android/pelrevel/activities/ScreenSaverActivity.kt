/*
 * Base for screen saver screens that close themselves once the arm state becomes alarmed, entry
 * delay or exit delay, or once they leave the foreground.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.api.PelreVelApi

abstract class ScreenSaverActivity : BaseActivity() {

    override fun isScreenSaverEnabled() = false

    override fun refreshArmStateUi() {
        if (armState in listOf(
                PelreVelApi.ArmState.ALARMED,
                PelreVelApi.ArmState.ENTRY_DELAY,
                PelreVelApi.ArmState.EXIT_DELAY
            )
        ) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Close the screen saver as soon as it leaves the foreground.
        if (!isFinishing) {
            finish()
        }
    }
}

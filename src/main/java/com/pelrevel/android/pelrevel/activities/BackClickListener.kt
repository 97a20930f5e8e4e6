package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Back and dismiss clicks of several screens; the variant picks the action. 5 is the password
 * screen's next button, 6 a tap on the screen saver, 7 the Wi-Fi link of the disconnected dialog
 * (opens the Wi-Fi setup); the others go back.
 */
class BackClickListener(private val activity: AppCompatActivity, private val variant: Int = 0) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            5 -> (activity as ChangePasswordActivity).submitPassword()
            6 -> activity.finish()
            7 -> activity.startActivity(Intent(activity, WifiConfigActivity::class.java))
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}

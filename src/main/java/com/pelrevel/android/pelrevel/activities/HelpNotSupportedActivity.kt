package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.phone.R

/**
 * Opened instead of the support site while the base is reached over its hotspot, where the site
 * can't be loaded. It only says so; closing the message closes the screen.
 */
class HelpNotSupportedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(R.string.support_center)
            .setMessage(R.string.help_not_supported_message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .setOnDismissListener { finish() }
            .show()
    }
}

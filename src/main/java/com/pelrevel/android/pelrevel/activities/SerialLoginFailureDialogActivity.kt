/*
 * Shows the device serial number on a dialog-styled screen that tapping outside or pressing back
 * cannot dismiss. The retry view is the only way out: it resets the application's connection state
 * and closes the screen.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.databinding.ActivitySerialLoginFailureDialogBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class SerialLoginFailureDialogActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)

        val binding = ActivitySerialLoginFailureDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val serialTextView = binding.serialTextView
        val text = serialTextView.text
        // Appends the serial to the text the layout already gives this view, so that text acts as
        // its label.
        serialTextView.text = "$text${Build.getSerial()}"

        binding.retryDTVNormalTextView.setOnClickListener(this)
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back navigation is blocked while this dialog is shown
        }
    }

    override fun onClick(v: View) {
        ApplicationStateManager.sharedInstance.resetConnectionState()
        finish()
    }
}

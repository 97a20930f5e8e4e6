package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

/**
 * Modal dialog shown after a failed UUID login. Outside touches and back are ignored, so Retry is
 * the only way out.
 */
class UUIDFailureDialogActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
        setContentView(R.layout.activity_uuid_failure)

        findViewById<View>(R.id.retryDTVNormalTextView)!!.setOnClickListener(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is blocked while this dialog is shown
            }
        })
    }

    override fun onClick(v: View) {
        // The connection state is reset before startup runs again, so the new login attempt
        // starts from it.
        ApplicationStateManager.sharedInstance.resetConnectionState()
        startActivity(Intent(this, StartupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}

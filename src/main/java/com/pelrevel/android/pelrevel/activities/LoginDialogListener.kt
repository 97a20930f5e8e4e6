/*
 * Handles a LoginActivity dialog button by its action code: VERSION_ERROR opens the application's
 * storeUrl in whatever app handles ACTION_VIEW, and any other code calls ApplicationStateManager's
 * systemReset. The clicked button index is ignored, so every button of one dialog does the same
 * thing.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class LoginDialogListener(private val loginActivity: LoginActivity, private val action: Int)
    : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            VERSION_ERROR -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(PelreVelApplication.getInstance().storeUrl)
                loginActivity.startActivity(intent)
            }
            else -> ApplicationStateManager.sharedInstance.systemReset()
        }
    }

    companion object {
        const val VERSION_ERROR = 0
    }
}

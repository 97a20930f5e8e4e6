package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

/**
 * Retry of the login timeout dialog: the sign-in is sent again with the entered credentials, as
 * the login button does.
 */
class ActivityDialogClickListener(private val activity: LoginActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.resetLoginState()
        LoginClickListener(activity, 1).onClick(activity.window.decorView)
    }
}

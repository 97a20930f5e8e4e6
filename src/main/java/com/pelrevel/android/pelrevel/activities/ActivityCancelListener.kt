package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

/**
 * Cancel of the login timeout dialog: the sign-in form is given back.
 */
class ActivityCancelListener(private val activity: LoginActivity, private val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        activity.resetLoginState()
    }
}

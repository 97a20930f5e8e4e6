/*
 * Text watcher for the verification success dialog's device name field. Each edit clears the
 * dialog's error flag and recomputes whether submit is enabled.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.text.Editable
import android.text.TextWatcher

class DeviceNameTextWatcher(private val dialog: VerificationSuccessDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.errorShown = false
        dialog.updateSubmitState()
    }
}

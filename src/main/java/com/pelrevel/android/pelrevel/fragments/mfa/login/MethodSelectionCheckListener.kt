/*
 * Enables the dialog's submit button only while a radio option is checked, since RadioGroup
 * reports -1 when the selection is cleared.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.widget.RadioGroup

class MethodSelectionCheckListener(val dialog: LoginMethodSelectionDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        dialog.setSubmitEnabled(checkedId >= 0)
    }
}

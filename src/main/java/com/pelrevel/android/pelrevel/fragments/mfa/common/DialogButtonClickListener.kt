package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.view.View

// action 0 is the success button, any other value the other button
class DialogButtonClickListener(val fragment: BaseDialogFragment, val action: Int) : View.OnClickListener {
    /**
     * Only 0 counts as success. Any other value, negative ones included, goes to the other button.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.sendSuccessResult()
            else -> fragment.sendOtherButtonResult()
        }
    }
}

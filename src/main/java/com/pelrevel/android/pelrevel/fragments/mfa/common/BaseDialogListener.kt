package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Use this listener if your fragment shows a [BaseDialogFragment] to
 * listen to the dialog actions.
 * The default `onFragmentResult()` decodes the result and calls
 * the callbacks below, which you implement.
 *
 * Or don't use this interface and implement the `FragmentResultListener`
 * and listen to the `requestKey` to decode the `Bundle` on your own.
 */
interface BaseDialogListener : FragmentResultListener {

    /**
     * When using the `BaseDialogFragment`, by default this is the success button.
     */
    fun onSuccessButton()

    /**
     * When using the `BaseDialogFragment`, by default this is the other button.
     */
    fun onOtherButton()

    /**
     * Goes through the actions of this `FragmentResultListener` implementation
     * and calls `onSuccessButton()` or `onOtherButton()`.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // getInt returns 0 when the key is absent, and 0 equals DIALOG_ACTION_SUCCESS_BUTTON, so
        // such a bundle calls onSuccessButton. Any other value is ignored. The requestKey is not
        // checked.
        when (result.getInt(BaseDialogFragment.ResultKeyAction)) {
            BaseDialogFragment.DIALOG_ACTION_SUCCESS_BUTTON -> onSuccessButton()
            BaseDialogFragment.DIALOG_ACTION_OTHER_BUTTON -> onOtherButton()
        }
    }
}

/*
 * Handles confirm and cancel identically: each click only logs a caught exception's text as an
 * error and leaves every other state unchanged.
 */
package com.pelrevel.android.pelrevel.helpers

import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.utils.Logging

class SwitchConfirmationDialogNoUpdateListener : GeneralDialog.DialogListener {
    override fun OnCancelClicked() {
        try
        {
            throw NullPointerException()
        }
        catch (e: Exception)
        {
            Logging.e(e.toString())
        }
    }

    override fun OnConfirmClicked() {
        try
        {
            throw NullPointerException()
        }
        catch (e: Exception)
        {
            Logging.e(e.toString())
        }
    }
}

/*
 * Function object called with a site profile update's success flag; it does something only when
 * that flag is false.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment

/** Reacts to a failed site profile update */
class EndpointSelectionErrorCallback : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            ErrorDialogFragment.Companion
            throw NullPointerException()
        }
    }
}

/*
 * Closes the flood intro dialog when invoked, using the dialog held by the given helper.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import com.pelrevel.android.pelrevel.extensions.IntroDialogHelper

internal class FloodIntroDismissAction(
    private val helper: IntroDialogHelper
) : () -> Unit {
    override fun invoke() {
        helper.dialog.dismiss()
    }
}

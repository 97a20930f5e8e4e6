/*
 * Routes a button press to the fragment: index 0 runs onSecondaryAction, and any other index runs
 * onPrimaryAction.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View

class SystemSetupReadyClickListener(
    private val fragment: SystemSetupDeviceReadyFragment,
    private val buttonIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (buttonIndex) {
            0 -> fragment.onSecondaryAction()
            else -> fragment.onPrimaryAction()
        }
    }
}

/*
 * Toggles the secondary-contacts screen through the fragment's listener: action 0 shows it and any
 * other action hides it, and nothing happens while the listener is null.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View

class PrimaryContactClickListener(
    private val fragment: PrimaryEmergencyContactFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.listener?.updateShowSecondaryContactsScreen(
                true
            )
            else -> fragment.listener?.updateShowSecondaryContactsScreen(
                false
            )
        }
    }
}

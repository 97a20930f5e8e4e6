package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts

import android.view.View

/**
 * The fragment passes 0 for its save button and 1 for its cancel button.
 */
class EmergencyContactClickListener(private val fragment: EmergencyContactsFragment, private val actionId: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 saves the entered contacts, anything else restores the stored ones
        when (actionId) {
            0 -> fragment.saveData()
            else -> fragment.populateFields()
        }
    }
}

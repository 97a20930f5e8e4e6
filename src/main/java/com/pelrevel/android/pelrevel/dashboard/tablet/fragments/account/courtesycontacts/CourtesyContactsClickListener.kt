/*
 * Handles clicks on the courtesy contacts screen, using the action code to choose between opening
 * the add dialog and deleting a contact.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import android.view.View

import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.models.CourtesyContact
import com.pelrevel.android.pelrevel.rest.monitoring.DeleteCourtesyContactRequest
import com.pelrevel.phone.R

class CourtesyContactsClickListener(val fragment: CourtesyContactsFragment, val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.apply {
            // Action 0 adds a contact if below the limit; any other action deletes the contact stored in the view's tag
            when(action) {
                0 -> {
                    // The limit comes from a resource; with no activity it falls back to 0, so the
                    // add is refused. With a limit of 5, a sixth contact shows the message.
                    if (contacts.size < (activity?.resources?.getInteger(R.integer.max_courtesy_contacts) ?: 0)) {
                        showAddContactDialog()
                    } else {
                        GeneralDialog.showMessageText(activity, getString(R.string.courtesy_contacts_exceed_max))
                    }
                }
                else -> {
                    // The clicked view's tag must hold a CourtesyContact, or this cast throws.
                    val courtesyContactId =  (view?.tag as CourtesyContact).id
                    DeleteCourtesyContactRequest(courtesyContactId).execute(DeleteContactResult(fragment))
                }
            }
        }
    }
}

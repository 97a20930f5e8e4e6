/*
 * Handles the add-courtesy-contact dialog's buttons, with one listener instance per button chosen
 * by its action code. On submit it reads the fragment's bound input views and phone watchers and
 * shows a toast for the first check that fails. Once every check passes, it builds a contact,
 * wraps it in a model and posts it as a request whose result callback holds the fragment.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import android.view.View
import android.widget.Toast

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.monitoring.CourtesyContactConfig
import com.pelrevel.android.pelrevel.rest.monitoring.CourtesyContactModel
import com.pelrevel.android.pelrevel.rest.monitoring.PostCourtesyContactAddRequest
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class AddCourtesyContactClickListener(val fragment: AddCourtesyContactDialogFragment,
                                      val action: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        // Action 0 validates and submits the new contact; any other action cancels the dialog
        when(action) {
            0 -> {
                fragment.apply {
                    // The checks run in order and only the first failure is reported, so a blank
                    // required field hides an invalid phone number.
                    if (binding.firstName.text.toString().isEmpty() ||
                        binding.lastName.text.toString().isEmpty() ||
                        binding.primaryPhone.text.toString().isEmpty()) {
                        Toast.makeText(PelreVelApplication.instance, getString(R.string.must_fill_applicable), Toast.LENGTH_SHORT).show()
                    } else if (!primaryPhoneWatcher.isValid) {
                        Toast.makeText(PelreVelApplication.instance, PelreVelApplication.instance.resources.getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show()
                    } else if (StringUtils.isNotEmpty(binding.secondaryPhone.text.toString()) && !secondaryPhoneWatcher.isValid) {
                        Toast.makeText(PelreVelApplication.instance, PelreVelApplication.instance.resources.getString(R.string.invalid_secondary_phone), Toast.LENGTH_SHORT).show()
                    } else {
                        val courtesyContact = CourtesyContactConfig.CourtesyContact().apply {
                            // The new contact's id pairs the current account number from the
                            // shared application state with 0.
                            id = CourtesyContactConfig.CourtesyContactId(ApplicationStateManager.sharedInstance.accountNumber, 0)
                            firstName = binding.firstName.text.toString()
                            lastName = binding.lastName.text.toString()
                            primaryPhone = binding.primaryPhone.text.toString()
                            secondaryPhone = binding.secondaryPhone.text.toString()
                            relationship = binding.relationship.selectedItem.toString()
                            // Every field comes straight from the bound views, so the spinner's
                            // selected item and the switch state are read at click time.
                            isVerifyOnAlarm = binding.alarmVerification.switchCompat.isChecked
                        }
                        // The dialog stays open after submitting, since only the cancel branch
                        // dismisses it; the request result goes to ContactRequestResult.
                        resetValidationViews()
                        CourtesyContactModel(courtesyContact).run {
                            // The request gets the model and a ContactRequestResult built from
                            // this fragment, which receives the outcome.
                            PostCourtesyContactAddRequest(this).execute(AddCourtesyContactDialogFragment.ContactRequestResult(fragment))
                        }
                    }
                }
            }
            else -> {
                fragment.apply {
                    // Validation views are reset before dismissing, so the fragment's validation
                    // indicators are cleared whenever the dialog is cancelled.
                    resetValidationViews()
                    dismiss()
                }
            }
        }
    }
}

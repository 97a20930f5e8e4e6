/*
 * Shows the current monitoring passcode read-only and lets the user enter and confirm a new one,
 * acting as the NavBarSaveContract for the navigation bar's save flow. The current value comes
 * from systemStatusProvider. It is shown in onViewCreated and refreshed on each
 * SystemStatusUpdatedEvent, which arrives only while the fragment is resumed and registered on the
 * bus. saveData validates both fields and sends a PostMonitoringPasscodeUpdateRequest.
 * UpdatePasscodeRequestResult then handles the reply and clears the fields.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMonitoringPasscodeBinding
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringPasscode
import com.pelrevel.android.pelrevel.rest.monitoring.PostMonitoringPasscodeUpdateRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class MonitoringPasscodeFragment : Fragment(), NavBarSaveContract {
    //region Dependencies
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    //endregion

    //region Variables
    val binding by lifecycleViewBinding {

        FragmentMonitoringPasscodeBinding.inflate(layoutInflater)

    }


    //endregion

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated and the event handler read
        // systemStatusProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.hideKeyboard(activity)
        // Registration is paired with unregister in onPause, so status events reach this fragment
        // only between onResume and onPause.
        BusProvider.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            cancelButton?.setOnClickListener(DispatchClickListener(this, 11))
            saveButton?.setOnClickListener(DispatchClickListener(this@MonitoringPasscodeFragment, 12))

            val systemStatus = systemStatusProvider.find()
            val currentPasscode = systemStatus.passCode

            currentPasscodeEditText.apply {
                setText(currentPasscode)
                // With a null keyListener the keyboard cannot edit the field, so it only displays
                // the stored passcode.
                keyListener = null
            }

        }
    }

    //endregion

    //region Network Listener
    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        // Replaces the shown current passcode with whatever the provider holds once the status
        // update arrives.
        binding.currentPasscodeEditText.apply {
            setText(systemStatusProvider.find().passCode)
        }
    }


    //endregion

    //region Navigation Bar Contract

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Reports a change when at least one field has text and the two fields do not both equal the
     * stored passcode. With a stored "ab12", fields "ab12"/"ab12" give false, "x"/"" gives true,
     * and ""/"" gives false.
     */
    override fun isDataModified(): Boolean {

        var isPasswordsEmpty = false

        var isPasswordsSame = false

        binding.apply {

            val passcodeEditable = passcodeEditText.text

            val passcodeVerificationEditable = confirmPasscodeEditText.text

            if (passcodeEditable.isNullOrEmpty() && passcodeVerificationEditable.isNullOrEmpty()) {

                isPasswordsEmpty = true

            }

            val currentPasscode = systemStatusProvider.find().passCode

            // The Editables are compared as strings without trimming, unlike saveData, which
            // trims.
            if ((currentPasscode == passcodeEditText.text?.toString()) &&
                (currentPasscode == confirmPasscodeEditText.text?.toString())) {
                isPasswordsSame = true
            }

        }

        return (!isPasswordsEmpty && !isPasswordsSame)
    }

    override fun saveData() {

        ViewUtils.hideKeyboard(activity)

        binding.apply {

            val errors = ArrayList<String>()

            // Trimming first means leading or trailing spaces never count toward the regex or the
            // match check.
            val passcode = passcodeEditText.text.toString().trim()
            val confirmation = confirmPasscodeEditText.text.toString().trim()

            // The passcode needs at least two characters, must start and end with a letter or
            // digit, and may have spaces only between them. For example "a" and " ab" fail, while
            // "ab cd" passes.
            val passcodeRegex = "^[A-Za-z0-9][A-Za-z0-9 ]*[A-Za-z0-9]$"

            //region Validation
            if (!TextUtils.matchesRegex(passcodeRegex, passcode)) { errors.add(getString(R.string.passcode_invalid)) }

            // An empty passcode fails the regex as well, so it adds both the invalid and the
            // required message.
            if (passcode.isEmpty()) { errors.add(getString(R.string.onboarding_passcode_required)) }

            if (confirmation.isEmpty()) { errors.add(getString(R.string.onboarding_passcode_verification_required)) }

            // The mismatch message is added only when no other error was found, so the dialog
            // never mixes it with format errors.
            if (errors.isEmpty() &&
                    (confirmation != passcode)) { errors.add(getString(R.string.onboarding_passcode_verification_failed)) }
            //endregion

            if (errors.isEmpty()) {

                // This local shadows the trimmed string. On a tablet the first constructor
                // argument is CredentialManager's uuid instead of the typed passcode; the
                // confirmation field is always the second argument.
                val passcode = MonitoringPasscode(

                    if (ApplicationStateManager.instance.isTablet)
                        CredentialManager.instance.uuid
                    else
                        passcodeEditText.text.toString().trim(),

                    confirmPasscodeEditText.text.toString().trim()

                )

                // The same MonitoringPasscode object goes to the result handler, which reads the
                // new value from it on success.
                PostMonitoringPasscodeUpdateRequest(passcode)
                    .execute(UpdatePasscodeRequestResult(this@MonitoringPasscodeFragment, passcode))


            } else {
                // Nothing is sent while any error is present; all collected messages are shown
                // together.
                ErrorDialogFragment.showErrors(activity, errors)
            }

        }

    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    //endregion
}

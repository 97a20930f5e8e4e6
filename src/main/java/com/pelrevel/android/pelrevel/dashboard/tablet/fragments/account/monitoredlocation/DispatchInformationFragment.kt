/*
 * Edits a monitored location's dispatch details: a cross street, free-text instructions and two
 * switches. onStart disables the form, fetches the current values, stores them in the injected
 * provider, then fills and unlocks the form. Any finished text edit or switch flip runs
 * validateInputs and then saveDispatchInstructions. That posts the whole form and, on either
 * reply, unlocks and refills it from the provider. The provider holds the last saved values, which
 * the listeners compare against and emptied fields fall back to. onCreateView must run before
 * onStart, since it fills the lateinit control array.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider
import com.pelrevel.android.pelrevel.databinding.FragmentDispatchInformationBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.DispatchInstructions
import com.pelrevel.android.pelrevel.rest.monitoring.GetMonitoringDispatchInfoRequest
import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringDispatchInfo
import com.pelrevel.android.pelrevel.rest.monitoring.PostMonitoringDispatchInfoRequest
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class DispatchInformationFragment : Fragment() {

    private val binding by lifecycleViewBinding {
        FragmentDispatchInformationBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * These four controls are locked while a request is in flight and unlocked when it ends. The
     * array is set in onCreateView, so anything that loops over it must run after that.
     */
    private lateinit var editableFormElements: Array<View>

    @Inject
    lateinit var dispatchInformationProvider: DispatchInformationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onStart and the listeners read the provider.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.root.visibility = View.VISIBLE

        val crossStreet: View = binding.crossStreet
        val dispatchInstructions: View = binding.dispatchInstructions
        val bewareOfDogSwitch: View = binding.bewareDog.settingsSwitch
        val specialAssistanceSwitch: View = binding.specialAssistance.settingsSwitch
        // For each switch row, only the inner settingsSwitch is stored, so locking and unlocking
        // affect the switch itself and not its label.
        editableFormElements = arrayOf(crossStreet, dispatchInstructions, bewareOfDogSwitch, specialAssistanceSwitch)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val request = GetMonitoringDispatchInfoRequest()
        // Both callbacks check isAdded, so a reply after the fragment is detached leaves the views
        // alone. A failed fetch still unlocks the form, which then shows whatever the provider
        // already held.
        request.execute(object : RestRequest.RequestResult<DispatchInstructions> {
            override fun onSuccess(response: DispatchInstructions) {
                if (isAdded) {
                    dispatchInformationProvider.save(response.monitoringDispatchInfo)
                    populateFields()
                    enableFormElements()
                }
            }

            override fun onFail(responseCode: Int, errorMessage: String) {
                if (isAdded) {
                    enableFormElements()
                }
            }
        })

        // The controls stay locked until the fetch answers. Meanwhile the populateFields call
        // below shows the provider's earlier values.
        for (element in editableFormElements) {
            element.isEnabled = false
        }

        binding.bewareDog.switchLabel.text = getString(R.string.beware_of_dog)
        binding.specialAssistance.switchLabel.text = getString(R.string.special_assistance_needed)

        populateFields()

        binding.crossStreet.setOnDoneEditingListener(crossStreetListener)
        binding.dispatchInstructions.setOnDoneEditingListener(dispatchInstructionsListener)
    }

    /**
     * A save is sent only when the finished text differs from the stored value, so leaving "Main
     * St" unchanged sends nothing. The text is compared before trimming. So "Main St " counts as a
     * change and posts the trimmed "Main St" again.
     */
    private val crossStreetListener = object : DTVEditTextChangedView.OnDoneEditingListener {
        override fun onTextFieldChanged(text: String?) {
            if (text != dispatchInformationProvider.find().crossStreet) {
                if (validateInputs()) {
                    saveDispatchInstructions()
                }
            }
        }

        // An emptied field is refilled with the stored value and not saved, so clearing the field
        // cannot erase the cross street through this path.
        override fun onTextFieldEmpty() {
            binding.crossStreet.setText(dispatchInformationProvider.find().crossStreet)
        }
    }


    /**
     * Same rules as the cross-street listener, applied to the instructions field and its stored
     * value.
     */
    private val dispatchInstructionsListener = object : DTVEditTextChangedView.OnDoneEditingListener {
        override fun onTextFieldChanged(text: String?) {
            if (text != dispatchInformationProvider.find().dispatchInstructions) {
                if (validateInputs()) {
                    saveDispatchInstructions()
                }
            }
        }

        override fun onTextFieldEmpty() {
            binding.dispatchInstructions.setText(dispatchInformationProvider.find().dispatchInstructions)
        }
    }

    /**
     * Mode 0 marks the dog switch and 1 the assistance switch. Both lead to a save of the whole
     * form, not only the flipped value.
     */
    private val bewareDogListener = CheckedChangeListener(this, 0)
    private val specialAssistanceListener = CheckedChangeListener(this, 1)

    private fun enableFormElements() {
        for (element in editableFormElements) {
            element.isEnabled = true
        }
    }

    /**
     * Locks every control before posting, so no second edit can start a save while this one is
     * pending. All four values are read fresh from the views, and the text fields are trimmed.
     */
    fun saveDispatchInstructions() {
        for (element in editableFormElements) {
            element.isEnabled = false
        }

        val newSettings = MonitoringDispatchInfo()
        newSettings.crossStreet = binding.crossStreet.text.toString().trim()
        newSettings.dispatchInstructions = binding.dispatchInstructions.text.toString().trim()
        newSettings.isBewareOfDog = binding.bewareDog.settingsSwitch.isChecked
        newSettings.isSpecialAssistanceNeeded = binding.specialAssistance.settingsSwitch.isChecked
        val dispatchInstructions = DispatchInstructions(newSettings)

        val postRequest = PostMonitoringDispatchInfoRequest(dispatchInstructions)
        postRequest.execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                // The toast is shown even if the fragment is gone, and only the view updates are
                // guarded. The provider stores exactly what was posted, not a server copy.
                ToastHelper.showSettingsUpdated()
                if (isAdded) {
                    dispatchInformationProvider.save(dispatchInstructions.monitoringDispatchInfo)
                    enableFormElements()
                    populateFields()
                }
            }

            // On failure the provider keeps its old values, so populateFields rolls the form back
            // to the last saved state and drops the rejected edit.
            override fun onFail(responseCode: Int, errorMessage: String) {
                ToastHelper.showWarning(errorMessage)
                if (isAdded) {
                    enableFormElements()
                    populateFields()
                }
            }
        })
    }

    /**
     * Listeners are detached while the stored values are written into the views and then
     * reattached. This way, restoring values is not taken for a user edit and does not start
     * another save.
     */
    fun populateFields() {
        val dispatchInformation = dispatchInformationProvider.find()

        binding.crossStreet.setOnDoneEditingListener(null)
        binding.dispatchInstructions.setOnDoneEditingListener(null)
        binding.dispatchInstructions.setText(dispatchInformation.dispatchInstructions)
        binding.crossStreet.setText(dispatchInformation.crossStreet)
        binding.crossStreet.setOnDoneEditingListener(crossStreetListener)
        binding.dispatchInstructions.setOnDoneEditingListener(dispatchInstructionsListener)

        binding.bewareDog.settingsSwitch.setOnCheckedChangeListener(null)
        binding.bewareDog.settingsSwitch.isChecked = dispatchInformation.isBewareOfDog
        binding.bewareDog.settingsSwitch.setOnCheckedChangeListener(bewareDogListener)


        binding.specialAssistance.settingsSwitch.setOnCheckedChangeListener(null)
        binding.specialAssistance.settingsSwitch.isChecked =
            dispatchInformation.isSpecialAssistanceNeeded
        binding.specialAssistance.settingsSwitch.setOnCheckedChangeListener(
            specialAssistanceListener
        )
    }

    /**
     * Both text fields are checked after trimming, and every failed rule adds a message, so a
     * single dialog lists all the problems at once.
     */
    fun validateInputs(): Boolean {
        val errorMessages = ArrayList<String>()

        // cross street
        val crossStreetText = binding.crossStreet.text.toString().trim()
        if (crossStreetText.length > PelreVelApplication.instance.resources.getInteger(R.integer.cross_street_max_characters)) {
            errorMessages.add(getString(R.string.cross_street_invalid_length))
        }

        // Allowed characters are letters, digits, space, dot, underscore, plus and hyphen, any
        // number of them. So an empty field passes, while "5th & Main" fails because of the "&".
        if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+-]*\$", crossStreetText)) {
            errorMessages.add(getString(R.string.cross_street_invalid_chars))
        }

        // dispatch instructions
        val dispatchInstructionsText = binding.dispatchInstructions.text.toString().trim()
        if (dispatchInstructionsText.length > PelreVelApplication.instance.resources.getInteger(
                R.integer.dispatch_information_max_characters
            )
        ) {
            errorMessages.add(getString(R.string.dispatch_instruction_invalid_length))
        }

        if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+-]*\$", dispatchInstructionsText)) {
            errorMessages.add(getString(R.string.dispatch_instruction_invalid_chars))
        }

        // Returns false whenever there are errors, even if no activity is attached to show the
        // dialog. In that case the messages are dropped, and the callers skip the save.
        if (errorMessages.size > 0) {
            val activity = activity
            if (activity != null) {
                ErrorDialogFragment.showErrorDialog(activity, true, *errorMessages.toTypedArray())
            }
            return false
        }

        return true
    }
}

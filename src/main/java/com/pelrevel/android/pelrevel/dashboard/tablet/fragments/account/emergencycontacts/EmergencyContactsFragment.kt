/*
 * Shows and edits a primary and a secondary emergency contact for the current account. After
 * injection in onCreate, onStart registers on the bus, requests the contacts from the server and
 * fills the six fields from the stored profile. The fields are filled again when the success event
 * arrives. The siteProfile field is shared state: populateFields replaces it, isDataModified
 * overwrites it with the entered values, and saveData sends it and stores it. For that reason
 * saveData must call isDataModified before it builds the request.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentEmergencyContactsBinding
import com.pelrevel.android.pelrevel.events.EmergencyContactRequestSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.EmergencyContactContainer
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.PostEmergencyContactRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class EmergencyContactsFragment : Fragment(), NavBarSaveContract {

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    /**
     * This is a working copy, not the stored record. After isDataModified runs it holds unsaved
     * field values until populateFields replaces it.
     */
    private var siteProfile: SiteProfile = SiteProfile()

    // Binding
    private val binding: FragmentEmergencyContactsBinding by lifecycleViewBinding {
        // The view is inflated from the fragment's context with no parent, so the inflater and
        // container passed to onCreateView are not used.
        FragmentEmergencyContactsBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Each watcher is bound to one phone field in onViewCreated. saveData reads its isValid to
     * decide whether a non-empty number is acceptable.
     */
    private val primaryPhoneWatcher = PhoneTextWatcher()
    private val secondaryPhoneWatcher = PhoneTextWatcher()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Phone Number Settings
        primaryPhoneWatcher.setParentEditText(binding.primaryPhone)
        secondaryPhoneWatcher.setParentEditText(binding.secondaryPhone)
        binding.apply {
            // The watchers are fields that outlive a recreated view, so removing each one before
            // adding it keeps it from being attached twice to the same EditText.
            primaryPhone.removeTextChangedListener(primaryPhoneWatcher)
            primaryPhone.addTextChangedListener(primaryPhoneWatcher)
            secondaryPhone.removeTextChangedListener(secondaryPhoneWatcher)
            secondaryPhone.addTextChangedListener(secondaryPhoneWatcher)

            // The safe calls mean a layout without these buttons simply has no save or cancel
            // action. Cancel discards edits by reloading the stored values.
            saveButton?.setOnClickListener(EmergencyContactClickListener(this@EmergencyContactsFragment, 0))
            cancelButton?.setOnClickListener(EmergencyContactClickListener(this@EmergencyContactsFragment, 1))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering before the request puts the subscriber in place when the success event is
        // posted.
        BusProvider.getInstance().register(this)
        ApiManager.instance.requestEmergencyContacts()

        // The fields are filled at once from local data and filled again by
        // onEmergencyContactRequestSuccessEvent.
        populateFields()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so no events are delivered while the
        // fragment is stopped.
        BusProvider.getInstance().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onStart, because populateFields uses the lateinit
        // siteProfileProvider.
        PelreVelApplication.getAppComponent().inject(this)
    }

    fun populateFields() {
        // Replacing siteProfile here also drops any values that isDataModified had copied into it.
        siteProfile = siteProfileProvider.findByIan(ApplicationStateManager.accountNumber)
        binding.apply {
            primaryFirst.setText(siteProfile.firstName)
            primaryLast.setText(siteProfile.lastName)
            primaryPhone.setText(siteProfile.phone)

            secondaryFirst.setText(siteProfile.secondaryFirst)
            secondaryLast.setText(siteProfile.secondaryLast)
            secondaryPhone.setText(siteProfile.secondaryPhone)
        }
    }

    override fun shouldShowHelp(): Boolean = false

    override fun showOnTablet(): Boolean = false

    override fun canSave(): Boolean = true

    /**
     * This has a side effect: it writes trimmed names and phones passed through extractDigits into
     * siteProfile. saveData relies on that when it fills the request. The comparison is against
     * siteProfileProvider.find(), not the account lookup used by populateFields. Email is compared
     * even though no field on this screen edits it.
     */
    override fun isDataModified(): Boolean {
        // copy the field values into the profile
        siteProfile.apply {
            firstName = binding.primaryFirst.text.toString().trim()
            lastName = binding.primaryLast.text.toString().trim()
            phone = TextUtils.extractDigits(binding.primaryPhone.text.toString())
            secondaryFirst = binding.secondaryFirst.text.toString().trim()
            secondaryLast = binding.secondaryLast.text.toString().trim()
            secondaryPhone = TextUtils.extractDigits(binding.secondaryPhone.text.toString())
        }

        val existing: SiteProfile = siteProfileProvider.find() as SiteProfile
        return (
                        existing.firstName != siteProfile.firstName ||
                        existing.lastName != siteProfile.lastName ||
                        existing.phone != siteProfile.phone ||
                        existing.email != siteProfile.email ||
                        existing.secondaryFirst != siteProfile.secondaryFirst ||
                        existing.secondaryLast != siteProfile.secondaryLast ||
                        existing.secondaryPhone != siteProfile.secondaryPhone
                )
    }

    /**
     * Any edits typed since onStart are overwritten when this event arrives, because
     * populateFields resets every field.
     */
    @Subscribe
    fun onEmergencyContactRequestSuccessEvent(event: EmergencyContactRequestSuccessEvent?) {
        populateFields()
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    /**
     * Every field is checked and all messages are collected, so the user sees every problem at
     * once rather than only the first.
     */
    override fun saveData() {
        val errors: ArrayList<String> = ArrayList()

        var first = binding.primaryFirst.text.toString().trim()
        var last = binding.primaryLast.text.toString().trim()
        // Phones are only trimmed here. Beyond the emptiness check, their validity comes from the
        // watchers, not from this text.
        var phone = binding.primaryPhone.text.toString().trim()
        var userFirst = binding.secondaryFirst.text.toString().trim()
        var userLast = binding.secondaryLast.text.toString().trim()
        var userPhone = binding.secondaryPhone.text.toString().trim()

        // The pattern allows ASCII letters, digits, space, dot, underscore, plus, apostrophe and
        // hyphen. "O'Neil-Smith" passes, while "José" fails on the é. An empty string would match,
        // but empty names are rejected by the checks before the regex.
        val alphaRegex = "^[A-Za-z0-9 ._+'-]*$"
        if (first.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_first_name_required))
        } else if (!TextUtils.matchesRegex(alphaRegex, first)) {
            errors.add(getString(R.string.invalid_first_name))
        }
        if (last.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_last_name_required))
        } else if (!TextUtils.matchesRegex(alphaRegex, last)) {
            errors.add(getString(R.string.invalid_last_name))
        }
        if (phone.isEmpty()) {
            errors.add(getString(R.string.primary_phone_number_required))
        } else if (!primaryPhoneWatcher.isValid) {
            errors.add(getString(R.string.invalid_phone))
        }

        // The secondary contact reuses the primary name messages. If both first names are empty,
        // the dialog shows the same line twice.
        if (userFirst.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_first_name_required))
        } else if (!TextUtils.matchesRegex(alphaRegex, userFirst)) {
            errors.add(getString(R.string.invalid_first_name))
        }
        if (userLast.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_last_name_required))
        } else if (!TextUtils.matchesRegex(alphaRegex, userLast)) {
            errors.add(getString(R.string.invalid_last_name))
        }
        if (userPhone.isEmpty()) {
            errors.add(getString(R.string.secondary_phone_number_required))
        } else if (!secondaryPhoneWatcher.isValid) {
            errors.add(getString(R.string.invalid_phone))
        }

        if (errors.isNotEmpty()) {
            // Each message is followed by a blank line, which also leaves trailing space after the
            // last one.
            val errorMessage = StringBuilder()
            for (message in errors) {
                errorMessage.append(message).append("\n\n")
            }
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.error))
                .setMessage(errorMessage.toString())
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        } else if (isDataModified()) {
            // This is reached only when there are no errors and isDataModified returned true. At
            // that point siteProfile already holds the entered values, so the container reads from
            // it rather than from the binding.
            val emergencyContactContainer = EmergencyContactContainer()
            emergencyContactContainer.apply {
                monitoringContactFirstName = siteProfile.firstName
                monitoringContactLastName = siteProfile.lastName
                monitoringContactEmail = siteProfile.email
                monitoringContactPhone = siteProfile.phone
                secondaryContactFirstName = siteProfile.secondaryFirst
                secondaryContactLastName = siteProfile.secondaryLast
                secondaryContactPhone = siteProfile.secondaryPhone
            }

            val postEmergencyContactRequest = PostEmergencyContactRequest(emergencyContactContainer)
            // On failure the server's message is shown and local storage is left unchanged, so a
            // later save still sees the change.
            postEmergencyContactRequest.execute(object : RestRequest.RequestResult<Response> {
                override fun onFail(statusCode: Int, errorMessage: String) {
                    ToastHelper.showWarning(errorMessage)
                }

                override fun onSuccess(result: Response?) {
                    val response = result as Response
                    // Local data is updated only after the server accepts the request. After that,
                    // isDataModified compares against the new values.
                    siteProfileProvider.save(siteProfile)
                    ToastHelper.showSettingsUpdated()
                }
            })
        } else {
            // Valid input that matches the stored profile sends nothing and only warns the user.
            ToastHelper.showWarning(getString(R.string.no_changes))
        }
    }
}

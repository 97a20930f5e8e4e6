/*
 * Runs the onboarding step for the primary emergency contact, using fragmentBundle as the single
 * store that the views and the server requests read from and write to. On first show it fetches
 * the stored contact, fills fragmentBundle and the site profile from it, and puts the values into
 * the fields. saveState copies the fields into the bundle and loadData copies them back out.
 * initViews validates the bundle and then either posts the whole contact, including the secondary_
 * keys, or reports the error messages. Injection in onCreate must run before the fetch callback
 * uses siteProfileProvider.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingPrimaryEmergencyContactBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.EmergencyContactContainer
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.GetEmergencyContactRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.PostEmergencyContactRequest
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import retrofit.client.Response
import javax.inject.Inject

class PrimaryEmergencyContactFragment : OnboardingFragment() {
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    val binding by lifecycleViewBinding {
        FragmentOnboardingPrimaryEmergencyContactBinding.inflate(layoutInflater)
    }
    /**
     * Attached to the phone field in onCreateView; initViews reads its isValid flag as one of the
     * validation checks.
     */
    val phoneWatcher = PhoneTextWatcher()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        restoreFragmentBundle(savedInstanceState)

        phoneWatcher.setParentEditText(binding.phone)
        // Removing before adding keeps the watcher from being attached twice when onCreateView
        // runs again on the same binding.
        binding.phone.removeTextChangedListener(phoneWatcher)
        binding.phone.addTextChangedListener(phoneWatcher)

        // Use the saved values if present, otherwise load the existing contact from the server
        if (fragmentBundle?.containsKey("firstName") == true) {
            loadData()
            notifyStepNotBusy()
        } else {
            notifyStepBusy()
            // If the fetch fails, the fields stay empty and the step is only marked not busy.
            GetEmergencyContactRequest().execute(object : RestRequest.RequestResult<EmergencyContactContainer> {
                override fun onFail(code: Int, errorMessage: String) {
                    // The callback can arrive after the fragment has left the resumed state, so
                    // busy state and views are only touched while it is resumed.
                    if (isResumed) {
                        notifyStepNotBusy()
                    }
                }

                override fun onSuccess(emergencyContactContainer: EmergencyContactContainer) {
                    val contact = emergencyContactContainer
                    // A result that arrives while the fragment is not resumed is dropped, and so
                    // is the site profile update below.
                    if (!isResumed) return

                    notifyStepNotBusy()
                    // Replacing the bundle here means a later onCreateView finds "firstName" and
                    // skips the fetch.
                    fragmentBundle = bundleOf(
                        "firstName" to contact.monitoringContactFirstName,
                        "lastName" to contact.monitoringContactLastName,
                        "phone" to contact.monitoringContactPhone,
                        "email" to contact.monitoringContactEmail,
                        "secondary_firstName" to contact.secondaryContactFirstName,
                        "secondary_lastName" to contact.secondaryContactLastName,
                        "secondary_phone" to contact.secondaryContactPhone
                    )
                    (siteProfileProvider.find() as SiteProfile).apply {
                        firstName = contact.monitoringContactFirstName
                        lastName = contact.monitoringContactLastName
                        // The profile keeps only the digits of the phone, while the bundle and the
                        // field keep the server's formatting.
                        phone = TextUtils.extractDigits(contact.monitoringContactPhone)
                        email = contact.monitoringContactEmail
                    }.also { siteProfileProvider.save(it) }
                    loadData()
                }
            })
        }

        binding.addSecondaryContact.setOnClickListener {
            // Saves before switching screens so the typed primary values are kept in the bundle.
            saveState()
            listener?.updateShowSecondaryContactsScreen(true)
        }

        binding.confirmContact.setOnClickListener {
            // The confirm button calls initViews, which validates and submits the contact rather
            // than setting up views.
            initViews()
        }

        return binding.root
    }

    fun onStepShown() {
        ViewUtils.hideKeyboard(binding.firstName)
    }

    /**
     * Builds a list of error messages from the saved bundle. An empty list triggers the POST,
     * otherwise the list goes to notifyStepError. For example, a first name of "Ann!" passes the
     * required check but fails the name pattern, because "!" is not an allowed character.
     */
    override fun initViews() {
        saveState()
        arrayListOf<String>().apply {
            if (fragmentBundle.getString("firstName", "").trimWhitespace().isEmpty())
                add(getString(R.string.onboarding_emergency_first_name_required))
            if (fragmentBundle.getString("lastName", "").trimWhitespace().isEmpty())
                add(getString(R.string.onboarding_emergency_last_name_required))
            if (fragmentBundle.getString("phone", "").trimWhitespace().isEmpty())
                add(getString(R.string.onboarding_emergency_phone_required))
            if (!phoneWatcher.isValid) add(getString(R.string.invalid_phone))
            if (fragmentBundle.getString("email", "").trimWhitespace().isEmpty()) {
                add(getString(R.string.onboarding_emergency_email_required))
            } else if (!fragmentBundle.getString("email", "").trimWhitespace().isValidEmail()) {
                add(getString(R.string.invalid_email))
            }
            // The pattern ends in "*", so an empty name matches and the required check above
            // handles that case; it is tested on the untrimmed first name only.
            if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", fragmentBundle.getString("firstName", ""))) {
                add(getString(R.string.invalid_name))
            }
        }.run {
            if (isEmpty()) {
                notifyStepBusy()
                // Names and email are sent untrimmed and both phones are sent as digits only;
                // missing secondary keys are sent as "".
                val contact = EmergencyContactContainer().apply {
                    monitoringContactFirstName = fragmentBundle.getString("firstName", "")
                    monitoringContactLastName = fragmentBundle.getString("lastName", "")
                    monitoringContactEmail = fragmentBundle.getString("email", "")
                    monitoringContactPhone = TextUtils.extractDigits(fragmentBundle.getString("phone", ""))
                    secondaryContactFirstName = fragmentBundle.getString("secondary_firstName", "")
                    secondaryContactLastName = fragmentBundle.getString("secondary_lastName", "")
                    secondaryContactPhone = TextUtils.extractDigits(fragmentBundle.getString("secondary_phone", ""))
                }
                PostEmergencyContactRequest(contact).execute(object : RestRequest.RequestResult<Response> {
                    override fun onFail(code: Int, errorMessage: String) {
                        // Busy is cleared even when not resumed, but the error is only reported
                        // while resumed.
                        notifyStepNotBusy()
                        if (isResumed) {
                            listener?.onStepApiError(fragmentBundle, Exception(errorMessage))
                        }
                    }

                    override fun onSuccess(response: Response) {
                        notifyStepNotBusy()
                        if (isResumed) {
                            notifyStepComplete(fragmentBundle)
                        }
                    }
                })
            } else {
                // Passes the collected messages, not the bundle, as the error detail.
                notifyStepError(fragmentBundle, this)
            }
        }
    }

    /**
     * Only the four primary keys are written, so any secondary_ values already in the bundle are
     * kept.
     */
    override fun saveState() {
        fragmentBundle.run {
            putString("firstName", binding.firstName.text.toString())
            putString("lastName", binding.lastName.text.toString())
            putString("phone", binding.phone.text.toString())
            putString("email", binding.email.text.toString())
        }
    }

    /**
     * Missing keys fill the fields with "".
     */
    override fun loadData() {
        binding.run {
            firstName.setText(fragmentBundle.getString("firstName", ""))
            lastName.setText(fragmentBundle.getString("lastName", ""))
            phone.setText(fragmentBundle.getString("phone", ""))
            email.setText(fragmentBundle.getString("email", ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done here, before onCreateView, so siteProfileProvider is set by the time the fetch
        // callback uses it.
        PelreVelApplication.getAppComponent().inject(this)
    }
}

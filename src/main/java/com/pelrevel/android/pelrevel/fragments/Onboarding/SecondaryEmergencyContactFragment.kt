/*
 * Runs the onboarding step that collects a secondary emergency contact (first name, last name,
 * phone), then validates it and posts it together with the primary contact. The shared state is
 * fragmentBundle: saveState copies the view text into it, loadData copies it back into the views,
 * and initViews validates from it and builds the POST body. On first display without saved values,
 * a GET fills the bundle from the server and caches both contacts in the SiteProfile. The step is
 * marked busy while either request is in flight, and completion or errors are reported through the
 * OnboardingFragment notify methods.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import com.pelrevel.android.pelrevel.models.SiteProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingSecondaryEmergencyContactBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.EmergencyContactContainer
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.GetEmergencyContactRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.PostEmergencyContactRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class SecondaryEmergencyContactFragment : OnboardingFragment() {

    /**
     * Attached to the phone field in onCreateView; initViews reads its isValid flag as a separate
     * check from the empty-field check.
     */
    private val phoneTextWatcher = PhoneTextWatcher()

    private val binding by lifecycleViewBinding {
        FragmentOnboardingSecondaryEmergencyContactBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Must run before the containsKey check, so a restored bundle skips the network fetch.
        restoreFragmentBundle(savedInstanceState);
        val fragment = this;

        phoneTextWatcher.setParentEditText(binding.phone)
        binding.phone.addTextChangedListener(phoneTextWatcher)

        // If secondary values already exist in the bundle, the fields are filled straight from it
        // and no GET is made.
        if (fragmentBundle?.containsKey("secondary_firstName") == true) {
            loadData()
            notifyStepNotBusy()
        } else {
            // Stays busy until the GET returns. Both callbacks clear it, but only when
            // fragment.isAdded is true.
            notifyStepBusy()

            GetEmergencyContactRequest().execute(object :
                RestRequest.RequestResult<EmergencyContactContainer> {
                override fun onSuccess(container: EmergencyContactContainer) {
                    if (fragment.isAdded) {
                        notifyStepNotBusy()
                        //Save off fields from server
                        fragment.fragmentBundle = bundleOf(
                            "firstName" to container.monitoringContactFirstName,
                            "lastName" to container.monitoringContactLastName,
                            "phone" to container.monitoringContactPhone,
                            "email" to container.monitoringContactEmail,
                            "secondary_firstName" to container.secondaryContactFirstName,
                            "secondary_lastName" to container.secondaryContactLastName,
                            "secondary_phone" to container.secondaryContactPhone
                        )

                        // Now cache this to the site profile
                        val siteProfile = siteProfileProvider.find() as SiteProfile
                        siteProfile.firstName = container.monitoringContactFirstName
                        siteProfile.lastName = container.monitoringContactLastName
                        // Only the primary phone goes through extractDigits here; the secondary
                        // phone is cached exactly as the server returned it.
                        siteProfile.phone = TextUtils.extractDigits(container.monitoringContactPhone)
                        siteProfile.email = container.monitoringContactEmail

                        siteProfile.secondaryFirst = container.secondaryContactFirstName;
                        siteProfile.secondaryLast = container.secondaryContactLastName;
                        siteProfile.secondaryPhone = container.secondaryContactPhone;

                        siteProfileProvider.save(siteProfile)
                        // Runs after the bundle is replaced, so the views show the server values.
                        loadData();
                    }
                }

                // On failure the bundle is left unchanged and the fields stay as they are; only
                // the busy state is cleared.
                override fun onFail(errorCode: Int, errorMessage: String) {
                    if (fragment.isAdded) {
                        notifyStepNotBusy()
                    }
                }
            })
        }

        return binding.root
    }

    /**
     * Its only effect here is hiding the keyboard, using the first-name field.
     */
    override fun logState() {
        ViewUtils.hideKeyboard(binding.firstName)
    }

    override fun initViews() {
        // Copies the current field text into the bundle first, so validation never reads stale
        // values.
        saveState()

        // All failures are collected before anything is reported, so an empty first name and an
        // empty phone give both messages together.
        val errors = arrayListOf<String>()
        var value = ""
        value = fragmentBundle!!.getString("secondary_firstName", "")
        if (value.trimWhitespace().isEmpty()) {
            errors.add(getString(R.string.onboarding_emergency_first_name_required))
        }

        value = fragmentBundle!!.getString("secondary_lastName", "")
        if (value.trimWhitespace().isEmpty()) {
            errors.add(getString(R.string.onboarding_emergency_last_name_required))
        }

        value = fragmentBundle!!.getString("secondary_phone", "")
        if (value.trimWhitespace().isEmpty()) {
            errors.add(getString(R.string.onboarding_emergency_phone_required))
        }

        if (!phoneTextWatcher.isValid) {
            errors.add(getString(R.string.invalid_phone))
        }
        // Only the first name is checked against this pattern. For example, "O'Neil-Smith" passes,
        // but "José" fails because é is outside A-Za-z; an empty name matches because of *.
        if (!TextUtils.matchesRegex(
                "^[A-Za-z0-9 ._+'-]*$",
                fragmentBundle!!.getString("secondary_firstName", "")
            )
        ) {
            errors.add(getString(R.string.invalid_name))
        }

        if (errors.isEmpty()) {
            // Stays busy until one of the POST callbacks clears it.
            notifyStepBusy()

            // The body carries both contacts: primary values come from the firstName, lastName,
            // email and phone keys, and secondary values from the secondary_ keys.
            val model = EmergencyContactContainer()
            model.monitoringContactFirstName = fragmentBundle!!.getString("firstName", "")
            model.monitoringContactLastName = fragmentBundle!!.getString("lastName", "")
            model.monitoringContactEmail = fragmentBundle!!.getString("email", "")
            model.monitoringContactPhone =
                TextUtils.extractDigits(fragmentBundle!!.getString("phone", ""))

            model.secondaryContactFirstName =
                fragmentBundle!!.getString("secondary_firstName", "")
            model.secondaryContactLastName =
                fragmentBundle!!.getString("secondary_lastName", "")
            model.secondaryContactPhone =
                TextUtils.extractDigits(fragmentBundle!!.getString("secondary_phone", ""))

            val request = PostEmergencyContactRequest(model)

            val fragment = this

            request.execute(object : RestRequest.RequestResult<Response> {
                override fun onSuccess(response: Response) {
                    // Busy is cleared even if the fragment is detached, unlike the GET callbacks,
                    // which check isAdded first.
                    notifyStepNotBusy()

                    if (fragment.isAdded) {
                        // Records the CONTACTS_V2 setup stage, then hands the bundle on as the
                        // step result.
                        ApiManager.instance
                            .updateSystemSetup(SystemSetupStageRequest.Stage.CONTACTS_V2)
                        notifyStepComplete(fragmentBundle)
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String) {
                    notifyStepNotBusy()
                    if (fragment.isAdded) {
                        // The server message is wrapped in an Exception; nothing is reported if no
                        // listener is set.
                        listener?.onStepApiError(fragmentBundle, Exception(errorMessage))
                    }
                }
            })
        } else {
            // Validation errors are reported without any request, and the busy state is never set.
            notifyStepError(fragmentBundle, errors)
        }
    }

    /**
     * Does nothing when fragmentBundle is null; the keys written here are the secondary_ keys that
     * initViews and loadData read.
     */
    override fun saveState() {
        fragmentBundle?.apply {
            putString("secondary_firstName", binding.firstName.text.toString())
            putString("secondary_lastName", binding.lastName.text.toString())
            putString("secondary_phone", binding.phone.text.toString())
        }
    }

    /**
     * Requires a non-null bundle; a missing key leaves that field empty.
     */
    override fun loadData() {
        binding.firstName.setText(fragmentBundle!!.getString("secondary_firstName", ""))
        binding.lastName.setText(fragmentBundle!!.getString("secondary_lastName", ""))
        binding.phone.setText(fragmentBundle!!.getString("secondary_phone", ""))
    }
}

/*
 * Shows and submits the street, city, state, zip and cross-street step of an onboarding flow. The
 * form lives in the fragment bundle under string keys: saveState copies the views into it,
 * loadData copies it back, and MonitoringCSZData and putFormValues are the only readers and
 * writers of those six keys. On first display the bundle is prefilled from the stored site profile
 * and the fetched dispatch info. initViews validates the bundle, then posts the location and, only
 * after that succeeds, the dispatch info, and updates local copies of both. Event bus registration
 * follows onResume and onPause.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import com.pelrevel.android.pelrevel.models.SiteProfile
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingMonitoringAddressCszBinding
import com.pelrevel.android.pelrevel.events.MonitoredLocationUpdateSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.RestRequest.RequestResult
import com.pelrevel.android.pelrevel.rest.monitoring.DispatchInstructions
import com.pelrevel.android.pelrevel.rest.monitoring.GetMonitoringDispatchInfoRequest
import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringDispatchInfo
import com.pelrevel.android.pelrevel.rest.monitoring.PostMonitoringDispatchInfoRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.MonitoringLocationContainer
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.PostMonitoringLocationRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

class MonitoringAddressCSZFragment : OnboardingFragment() {

    @Inject
    lateinit var dispatchInformationProvider: DispatchInformationProvider

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    // View binding using Kotlin delegates
    private val binding by lifecycleViewBinding {
        FragmentOnboardingMonitoringAddressCszBinding.inflate(layoutInflater)
    }

    /**
     * Sets an error on the cross-street field once its length reaches 50 characters and clears it
     * again below 50; it only warns and does not block typing.
     */
    private val crossStreetCounterWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // not used
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val textLength = s.length
            if (textLength >= 50) {
                binding.crossStreet.error = "max. " + textLength + " characters"
            } else {
                binding.crossStreet.error = null
            }
        }

        override fun afterTextChanged(s: Editable) {
            // not used
        }
    }

    override fun isBackAllowed(): Boolean =
        true

    /**
     * Only hides the soft keyboard, using address1 as the view that holds the window.
     */
    override fun logState() {
        ViewUtils.hideKeyboard(binding.address1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView, because the lateinit providers are read
        // during view creation and would throw if accessed first.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering on resume and unregistering on pause limits bus events to the time the
        // fragment is in the foreground.
        BusProvider.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bundle must be restored before the address_1 check below, which decides whether the
        // form is rebuilt from saved state or from the server.
        restoreFragmentBundle(savedInstanceState)
        binding.crossStreet.addTextChangedListener(this.crossStreetCounterWatcher)

        val adapter = ArrayAdapter.createFromResource(
            binding.root.context,
            R.array.us_states,
            R.layout.spinner_textview
        )
        adapter.setDropDownViewResource(R.layout.spinner_textview)
        binding.state.adapter = adapter

        // An address_1 key means the form was already saved or prefilled, so views are filled from
        // the bundle with no network call.
        if (fragmentBundle.containsKey("address_1")) {
            loadData()
            notifyStepNotBusy()
        } else {
            ApiManager.instance.requestMonitoringLocation()
            // Prefill rewrites the form keys of the fragment bundle, so it must run before the dispatch response
            // below writes its keys into it.
            prefillFromProfile()
            notifyStepBusy()
            GetMonitoringDispatchInfoRequest()
                .execute(object : RequestResult<DispatchInstructions> {
                    override fun onSuccess(result: DispatchInstructions?) {
                        // The callback's UI work is skipped when the fragment is no longer
                        // attached, but the busy state is cleared either way.
                        val instructions = result as DispatchInstructions
                        notifyStepNotBusy()
                        if (isAdded) {
                            val savedInfo = instructions.monitoringDispatchInfo
                            val bundle = fragmentBundle
                            bundle?.apply {
                                // Only the dispatch keys are written here, so the address keys set
                                // by the earlier prefill survive in the same bundle.
                                putString("crossStreet", savedInfo.crossStreet)
                                putString("dispatchInstructions", savedInfo.dispatchInstructions)
                                putBoolean("specialAssistanceNeeded", savedInfo.isSpecialAssistanceNeeded)
                                putBoolean("bewareOfDog", savedInfo.isBewareOfDog)
                            }
                            setFragmentBundle(
                                bundle
                            )
                            // Shows the prefilled address and the fetched cross street together;
                            // if the request fails, only the busy indicator is cleared.
                            loadData()
                        }
                    }

                    override fun onFail(errorCode: Int, errorMessage: String) {
                        notifyStepNotBusy()
                    }
                })
        }
        return binding.root
    }

    override fun initViews() {
        // Captures the current view contents into the bundle first, so validation and the request
        // bodies below read what the user typed.
        saveState()

        val errors: ArrayList<String> = ArrayList()
        errors.addAll(
            validateField(
                R.string.onboarding_step_monitoring_address_csz_address_1_label,
                "address_1"
            )
        )
        errors.addAll(
            validateField(
                R.string.onboarding_step_monitoring_address_csz_city_label,
                "city"
            )
        )
        // State is stored as a spinner position, and position 0 fails this check. Prefill also
        // leaves 0 when no state name matches, so an unmatched profile state must be picked by
        // hand.
        val state = this.fragmentBundle.getInt(
            "state",
            0
        )
        if (state < 1) {
            errors.add(
                resources.getString(R.string.onboarding_step_monitoring_address_csz_state_label) + " " + resources.getString(
                    R.string.isRequired
                )
            )
        }
        errors.addAll(
            validateField(
                R.string.onboarding_step_monitoring_address_csz_cross_street,
                "crossStreet"
            )
        )

        // Only the trimmed length is checked: "  1234 " trims to "1234" and fails, while
        // "12345-6789" passes.
        val zip = this.fragmentBundle.getString(
            "zip",
            ""
        ).trim { it <= ' ' }
        if (zip.length < 5) {
            errors.add(resources.getString(R.string.onboarding_step_monitoring_address_csz_zip_invalid))
        }

        if (errors.isEmpty()) {
            notifyStepBusy()
            val test = MonitoringCSZData.fromBundle(this.fragmentBundle)
            val postBody =
                MonitoringLocationContainer()
            postBody.addr1 = test.address1
            postBody.addr2 = test.address2
            postBody.city = test.city
            // Converts the stored spinner index back to the state's text from the same resource
            // array that feeds the spinner.
            postBody.state = resources.getStringArray(R.array.us_states)[test.state]
            postBody.zip = test.zip

            val county = this.fragmentBundle.getString(
                "county",
                ""
            )
            postBody.county = county
            val township = this.fragmentBundle.getString(
                "township",
                ""
            )
            postBody.township = township

            // Hyphens are stripped from the profile phone, e.g. "555-123-4567" becomes
            // "5551234567"; a null or empty result is sent as null.
            var phone = (siteProfileProvider.find() as SiteProfile).phone
            if (phone != null) {
                phone = phone.replace("-", "")
            }
            postBody.phone = if (StringUtils.isNullOrEmpty(phone)) null else phone

            // The dispatch info is posted only inside this success callback, so it is never sent
            // for a location the server rejected.
            PostMonitoringLocationRequest(postBody)
                .execute(object : RequestResult<Response> {
                    override fun onSuccess(result: Response?) {
                        result as Response

                        if (!isAdded) {
                            return
                        }

                        // The stored profile is updated only after the server accepts the
                        // location, using the values actually sent.
                        val profile = siteProfileProvider.find() as SiteProfile
                        if (profile != null) {
                            profile.primaryAddress = postBody.addr1
                            profile.secondaryAddress = postBody.addr2
                            profile.city = postBody.city
                            profile.state = postBody.state
                            profile.zip = postBody.zip
                            profile.county = postBody.county
                            profile.township = postBody.township

                            siteProfileProvider.save(profile)
                        }

                        // These reads come from the bundle: the cross street from saveState and
                        // the other three from the dispatch response stored during view creation.
                        val crossStreet = fragmentBundle.getString("crossStreet", "")
                        val dispatchInstructions = fragmentBundle.getString("dispatchInstructions", "")
                        val specialAssistanceNeeded = fragmentBundle.getBoolean("specialAssistanceNeeded")
                        val bewareOfDog = fragmentBundle.getBoolean("bewareOfDog")

                        // This declaration hides the outer location body for the rest of the
                        // callback, so the profile update above must stay before it.
                        val postBody = MonitoringDispatchInfo()
                        postBody.crossStreet = crossStreet
                        postBody.dispatchInstructions = dispatchInstructions
                        postBody.isSpecialAssistanceNeeded = specialAssistanceNeeded
                        postBody.isBewareOfDog = bewareOfDog

                        PostMonitoringDispatchInfoRequest(DispatchInstructions(postBody))
                            .execute(object : RequestResult<Response> {
                                override fun onSuccess(result: Response?) {
                                    result as Response
                                    notifyStepNotBusy()
                                    if (isAdded) {
                                        // The step is reported complete before the local dispatch
                                        // copy is saved, and that copy is saved only while the
                                        // fragment is attached.
                                        notifyStepComplete(fragmentBundle)

                                        val savedInfo = dispatchInformationProvider.find()
                                        savedInfo.crossStreet = crossStreet
                                        savedInfo.dispatchInstructions =
                                            fragmentBundle.getString("dispatchInstructions", "")
                                        savedInfo.isSpecialAssistanceNeeded =
                                            fragmentBundle.getBoolean("specialAssistanceNeeded")
                                        savedInfo.isBewareOfDog = fragmentBundle.getBoolean(
                                            "bewareOfDog"
                                        )
                                        dispatchInformationProvider.save(savedInfo)
                                    }
                                }

                                // Both failure paths clear the busy state and pass the server
                                // message to the listener as an Exception, but only while the
                                // fragment is attached.
                                override fun onFail(errorCode: Int, errorMessage: String) {
                                    notifyStepNotBusy()
                                    val error: Exception = Exception(errorMessage)
                                    if (isAdded) {
                                        listener?.onStepApiError(fragmentBundle, error)
                                    }
                                }
                            })
                    }

                    override fun onFail(errorCode: Int, errorMessage: String) {
                        notifyStepNotBusy()
                        val error: Exception = Exception(errorMessage)
                        if (isAdded) {
                            listener?.onStepApiError(fragmentBundle, error)
                        }
                    }
                })
            // Runs as soon as the location request has been started and does not wait for its
            // result.
            ApiManager.instance
                .updateSystemSetup(SystemSetupStageRequest.Stage.LOCATION_V2)
        } else {
            notifyStepError(
                this.fragmentBundle,
                errors
            )
        }
    }

    /**
     * The state is saved as the spinner's selected index, not its text; initViews later maps it
     * back to text.
     */
    override fun saveState() {
        putFormValues(
            this.fragmentBundle,
            binding.address1.text,
            binding.address2.text,
            binding.city.text,
            binding.state.selectedItemPosition,
            binding.zip.text,
            binding.crossStreet.text
        )
    }

    /**
     * Missing keys become empty strings and state 0, so calling this on a bundle with no form keys
     * leaves the fields blank and selects the first state entry.
     */
    override fun loadData() {
        val test =
            MonitoringCSZData.fromBundle(this.fragmentBundle)
        binding.address1.setText(test.address1)
        binding.address2.setText(test.address2)
        binding.city.setText(test.city)
        binding.state.setSelection(test.state)
        binding.zip.text = test.zip
        binding.crossStreet.setText(test.crossStreet)
    }

    /**
     * Holds the six form values read from a bundle. A null bundle leaves every string null and
     * state 0. Otherwise Bundle.getString with a default returns "" for a missing key or a stored
     * null, so no string field ends up null.
     */
    class MonitoringCSZData {
        var address1: String? = null
        var address2: String? = null
        var city: String? = null
        var state: Int = 0
        var zip: String? = null
        var crossStreet: String? = null

        companion object {
            fun fromBundle(bundle: Bundle?): MonitoringCSZData {
                val data =
                    MonitoringCSZData()
                if (bundle != null) {
                    data.address1 = bundle.getString(
                        "address_1",
                        ""
                    )
                    data.address2 = bundle.getString(
                        "address_2",
                        ""
                    )
                    data.city = bundle.getString(
                        "city",
                        ""
                    )
                    data.state = bundle.getInt(
                        "state",
                        0
                    )
                    data.zip = bundle.getString(
                        "zip",
                        ""
                    )
                    data.crossStreet = bundle.getString(
                        "crossStreet",
                        ""
                    )
                }
                return data
            }
        }
    }

    companion object {
        /**
         * Writes the six form keys used by fromBundle and validateField; the key names must match
         * theirs. A null bundle is ignored, and null inputs are stored as null values.
         */
        fun putFormValues(
            bundle: Bundle?,
            addr1: CharSequence?,
            addr2: CharSequence?,
            city: CharSequence?,
            state: Int,
            zip: CharSequence?,
            crossStreet: CharSequence?
        ) {
            if (bundle != null) {
                bundle.putString(
                    "address_1",
                    addr1?.toString()
                )
                bundle.putString(
                    "address_2",
                    addr2?.toString()
                )
                bundle.putString(
                    "city",
                    city?.toString()
                )
                bundle.putInt(
                    "state",
                    state
                )
                bundle.putString(
                    "zip",
                    zip?.toString()
                )
                bundle.putString(
                    "crossStreet",
                    crossStreet?.toString()
                )
            }
        }
    }

    /**
     * Repeats the prefill when a location update succeeds, then unregisters, so it runs at most
     * once per registration; the next onResume registers again.
     */
    @Subscribe
    fun onMonitoredLocationUpdateSuccessEvent(event: MonitoredLocationUpdateSuccessEvent?) {
        prefillFromProfile()
        BusProvider.instance.unregister(this)
    }

    /**
     * Returns a list of error messages for one bundle field, empty when it is valid. The value is
     * trimmed of spaces and control characters first. Every key except address_2 must be
     * non-empty, and non-empty values must match a per-field pattern. For example, the city "St.
     * Louis" passes, while "São Paulo" fails because "ã" is outside A–Z and a–z. A key with no
     * pattern here is only checked for being present.
     */
    fun validateField(fieldName: Int, bundleKey: String): ArrayList<String> {
        val results = ArrayList<String>()
        val input = fragmentBundle.getString(bundleKey, "").trim { it <= ' ' }
        if (input.isEmpty() && bundleKey != "address_2") {
            results.add(resources.getString(fieldName) + " " + resources.getString(R.string.isRequired))
        } else {
            if (bundleKey == "address_1") {
                if (!TextUtils.matchesRegex("^[A-Za-z0-9 #,/():'._+-]*$", input)) {
                    results.add(resources.getString(R.string.invalid_address))
                }
            } else if (bundleKey == "address_2") {
                // An empty address_2 also reaches this branch, because the emptiness check above
                // exempts it, so the blank test is what lets it through.
                if (!input.isBlank() && !TextUtils.matchesRegex("^[A-Za-z0-9 #,/():'._+-]*$", input)) {
                    results.add(resources.getString(R.string.invalid_address))
                }
            } else if (bundleKey == "city") {
                if (!TextUtils.matchesRegex("^[A-Za-z0-9 .'-]*$", input)) {
                    results.add(resources.getString(R.string.invalid_city))
                }
            } else if (bundleKey == "crossStreet") {
                if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+-]*$", input)) {
                    results.add(resources.getString(R.string.invalid_cross_street))
                }
            }
        }

        return results
    }

    /**
     * Builds the address form from the stored site profile and the cross street from the stored
     * dispatch info, then merges it into the fragment bundle. It writes to the bundle only; the
     * views change only when loadData runs afterwards.
     */
    fun prefillFromProfile() {
        val profile = siteProfileProvider.find() as SiteProfile
        val primaryAddress = profile.primaryAddress
        val secondaryAddress = profile.secondaryAddress
        val cityName = profile.city
        val stateName = profile.state
        val zipCode = profile.zip
        val dispatchInstructions = dispatchInformationProvider.find()
        val crossStreet = dispatchInstructions.crossStreet

        val bundle = Bundle()
        val states = resources.getStringArray(R.array.us_states)
        var stateInt = 0
        var i = 0
        // Finds the index of the profile's state name in the spinner's array, ignoring case, so
        // "TEXAS" would match an entry "Texas". With no match the index stays 0.
        while (i < states.size) {
            val state: String = states.get(i)
            if (state.equals(
                    stateName,
                    ignoreCase = true
                )
            ) {
                stateInt = i
                break
            }

            i++
        }
        putFormValues(
            bundle,
            primaryAddress,
            secondaryAddress,
            cityName,
            stateInt,
            zipCode,
            crossStreet
        )
        // The form keys written above replace those in the fragment bundle. Other keys, such as
        // county, township and the dispatch keys, are kept.
        val merged = Bundle()
        fragmentBundle?.let { merged.putAll(it) }
        merged.putAll(bundle)
        fragmentBundle = merged
        // The address2 hint is cleared once address_1 has a value and restored when it is empty.
        binding.address2.hint = if (fragmentBundle?.getString("address_1", "")?.isNotEmpty() == true)
                    ""
                else
                    getString(R.string.onboarding_step_monitoring_address_csz_address_2_hint)
    }
}

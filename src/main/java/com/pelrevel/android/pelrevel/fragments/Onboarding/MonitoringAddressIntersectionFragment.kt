/*
 * Collects the monitoring address (county, township and cross street) and keeps it in
 * fragmentBundle under the keys "county", "township" and "cross_street". On a first visit, when
 * the bundle has no "county" key, it fetches the monitoring location and then the dispatch info,
 * marking the step busy around each request. It then adds the cross street, the dispatch
 * instructions and two flags to the bundle. initViews copies the fields back into the bundle and
 * reports missing required values as step errors.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingMonitoringAddressIntersectionBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.DispatchInstructions
import com.pelrevel.android.pelrevel.rest.monitoring.GetMonitoringDispatchInfoRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.GetMonitoringLocationRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.MonitoringLocationContainer
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.util.ArrayList
import javax.inject.Inject

class MonitoringAddressIntersectionFragment : OnboardingFragment() {
    private val binding by lifecycleViewBinding {
        FragmentOnboardingMonitoringAddressIntersectionBinding.inflate(layoutInflater)
    }

    @Inject
    @JvmField
    var dispatchInformationProvider: DispatchInformationProvider? = null

    @Inject
    @JvmField
    var siteProfileProvider: SiteProfileProvider? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        restoreFragmentBundle(savedInstanceState)
        // Any bundle written by putFormValues has this key, even when the county is null, so a
        // restored or already fetched bundle goes straight to the fields with no network calls.
        if (fragmentBundle.containsKey("county")) {
            loadData()
            notifyStepNotBusy()
        } else {
            notifyStepBusy()
            GetMonitoringLocationRequest().execute(object : RestRequest.RequestResult<MonitoringLocationContainer> {
                override fun onSuccess(monitoringLocationContainer: MonitoringLocationContainer) {
                    notifyStepNotBusy()
                    val bundle = Bundle()
                    // The cross street is null at this point. The second request fills it in.
                    putFormValues(bundle, monitoringLocationContainer.county, monitoringLocationContainer.township, null)
                    // The new bundle replaces the current one, so any earlier contents are
                    // dropped.
                    fragmentBundle = bundle
                    notifyStepBusy()
                    val request = GetMonitoringDispatchInfoRequest()
                    request.execute(object : RestRequest.RequestResult<DispatchInstructions> {
                        override fun onFail(errorCode: Int, errorMessage: String) {
                            notifyStepNotBusy()
                        }

                        override fun onSuccess(dispatchInstructions: DispatchInstructions) {
                            notifyStepNotBusy()
                            // This guard skips writing the bundle once the fragment is no longer
                            // attached.
                            if (isAdded()) {
                                val monitoringDispatchInfo = dispatchInstructions.monitoringDispatchInfo
                                if (fragmentBundle != null) {
                                    fragmentBundle.putString("cross_street", monitoringDispatchInfo.crossStreet)
                                    fragmentBundle.putString("dispatchInstructions", monitoringDispatchInfo.dispatchInstructions)
                                    fragmentBundle.putBoolean("specialAssistanceNeeded", monitoringDispatchInfo.isSpecialAssistanceNeeded)
                                    fragmentBundle.putBoolean("bewareOfDog", monitoringDispatchInfo.isBewareOfDog)
                                }
                                setFragmentBundle(fragmentBundle)
                            }
                        }
                    })
                }

                // If the location request fails, the bundle and the fields stay as they were.
                override fun onFail(errorCode: Int, errorMessage: String) {
                    notifyStepNotBusy()
                }
            })
        }
        return binding.root
    }

    override fun logState() {
        ViewUtils.hideKeyboard(binding.county)
    }

    override fun initViews() {
        if (fragmentBundle == null) {
            fragmentBundle = Bundle()
        }
        // The current field text is copied first, so the required-field checks below read what the
        // user typed rather than stale bundle values.
        putFormValues(fragmentBundle, binding.county.text, binding.township.text, binding.crossStreet.text)
        val errors = arrayListOf<String>()
        // Only county and cross street are required, and township may stay blank. For example, a
        // county of "   " trims to empty and adds the county label followed by the "is required"
        // text, with a space between them.
        addRequiredFieldError(R.string.onboarding_step_monitoring_address_intersection_county_label, errors, "county")
        addRequiredFieldError(R.string.onboarding_step_monitoring_address_intersection_cross_street_label, errors, "cross_street")
        if (!errors.isEmpty()) {
            // Errors are reported only when at least one exists. Otherwise nothing is signalled
            // from here.
            notifyStepError(fragmentBundle, errors)
        }
    }

    override fun saveState() {
        putFormValues(fragmentBundle, binding.county.text, binding.township.text, binding.crossStreet.text)
    }

    override fun loadData() {
        fragmentBundle?.let { fb ->
            binding.county.setText(fb.getString("county", ""))
            binding.township.setText(fb.getString("township", ""))
            binding.crossStreet.setText(fb.getString("cross_street", ""))
        }
    }

    private fun addRequiredFieldError(labelId: Int, errors: ArrayList<String>, key: String) {
        // A stored null falls back to "" here as well, so a null value counts as missing.
        val param = fragmentBundle.getString(key, "")
        if (param.trimWhitespace().isEmpty()) {
            errors.add("${getString(labelId)} ${getString(R.string.isRequired)}")
        }
    }

    companion object {
        /**
         * A null bundle makes this a no-op. A null value is still written under its key, which
         * keeps the key present.
         */
        fun putFormValues(bundle: Bundle?, county: CharSequence?, township: CharSequence?, crossStreet: Editable?) {
            bundle?.apply {
                putString("county", county?.toString())
                putString("township", township?.toString())
                putString("cross_street", crossStreet?.toString())
            }
        }
    }
}

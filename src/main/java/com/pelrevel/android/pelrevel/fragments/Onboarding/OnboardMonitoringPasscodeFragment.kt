/*
 * A setup step that checks a monitoring passcode typed twice and sends it to the server. saveState
 * copies the field text into fragmentBundle and loadData copies it back. initViews reads only the
 * bundle, so it calls saveState first. When the passcode layout is visible and every check passes,
 * it posts the passcode, then the PASSCODE_V2 setup stage, and reports completion only after both
 * succeed. Local check failures go to notifyStepError as a list of messages, and request failures
 * go to listener.onStepApiError.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardMonitoringPasscodeBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R
import retrofit.client.Response

class OnboardMonitoringPasscodeFragment : OnboardingFragment() {

    @kotlin.jvm.JvmField @javax.inject.Inject
    var systemStatusProvider: com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider? = null

    @kotlin.jvm.JvmField @javax.inject.Inject
    var userProvider: com.pelrevel.android.pelrevel.dagger.providers.UserProvider? = null

    private val binding by lifecycleViewBinding {
        FragmentOnboardMonitoringPasscodeBinding.bind(layoutInflater.inflate(R.layout.fragment_onboard_monitoring_passcode, null, false))
    }

    /**
     * Only hides the soft keyboard attached to the passcode field and records nothing.
     */
    override fun logState() {
        com.pelrevel.android.pelrevel.utils.ViewUtils.hideKeyboard(binding.passcode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills this fragment's @Inject fields from the application component.
        com.pelrevel.android.pelrevel.PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Restores fragmentBundle from the saved state before the view is handed back.
        restoreFragmentBundle(savedInstanceState)
        return binding.root
    }

    override fun initViews() {
        saveState()

        val errors = ArrayList<String>()

        // When the layout is hidden, no check runs and, with errors left empty, nothing is sent or
        // reported.
        if ( binding.monitoringPasscodeLayout.visibility == android.view.View.VISIBLE) {
            val passcode = fragmentBundle!!.getString("passcode", "")
            if (passcode.isEmpty()) {
                val error = getString(R.string.onboarding_passcode_required)
                errors.add(error)
            }

            val verifyPasscode = fragmentBundle!!.getString("passcode_verify", "")
            if (verifyPasscode.isEmpty()) {
                val error = getString(R.string.onboarding_passcode_verification_required)
                errors.add(error)
            }
            // The mismatch check runs only when both fields are non-empty, so an empty field
            // reports "required" instead of a mismatch.
            if (errors.isEmpty()) {
                if (passcode != verifyPasscode) {
                    val error = getString(R.string.onboarding_passcode_verification_failed)
                    errors.add(error)
                }
            }

            // Trimmed passcode must be 2-71 printable ASCII characters without spaces
            val passcodeRegex = Regex("^[!-~]{2,71}$")
            // Runs even when the passcode is empty, so an empty field adds both the required and
            // the characters message. Examples: "ab" passes, " ab " trims to "ab" and passes, "a
            // b" and "a" fail. The equality check above compares untrimmed text, so "ab " and "ab"
            // count as a mismatch.
            if (passcodeRegex.matches(passcode.trim()).not()) {
                val error = getString(R.string.onboarding_passcode_verification_failed_chars)
                errors.add(error)
            }
        }

        if (errors.isEmpty()) {
            if ( binding.monitoringPasscodeLayout.visibility == android.view.View.VISIBLE) {
                // The busy state is cleared by notifyStepNotBusy in each callback that goes on
                // past the isAdded check.
                notifyStepBusy()

                // set pin code
                val pinLock = com.pelrevel.android.pelrevel.rest.monitoring.MonitoringPasscode(
                    fragmentBundle!!.getString("passcode", "").trim(),
                    fragmentBundle!!.getString("passcode_verify", "").trim()
                )

                // Sends the trimmed values, not the raw text that was compared.
                com.pelrevel.android.pelrevel.rest.monitoring.PostMonitoringPasscodeUpdateRequest(pinLock).execute(object : com.pelrevel.android.pelrevel.rest.RestRequest.RequestResult<Response> {
                    override fun onSuccess(response: Response) {
                        // If the fragment is detached when the response arrives, the stage request
                        // is skipped and nothing is reported.
                        if (isAdded.not()) return

                        // The stage update is sent only after the server accepted the passcode.
                        val stageUpdateRequest = com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest(com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest.Stage.PASSCODE_V2)
                        stageUpdateRequest.execute(object : com.pelrevel.android.pelrevel.rest.RestRequest.RequestResult<Response> {
                            override fun onSuccess(response: Response) {
                                notifyStepNotBusy()
                                // Completion is reported with the bundle holding the entered
                                // passcode.
                                notifyStepComplete(fragmentBundle)
                            }

                            override fun onFail(code: Int, reason: String) {
                                notifyStepNotBusy()
                                // A stage failure is reported the same way as a passcode failure,
                                // even though the passcode was already accepted.
                                listener?.onStepApiError(fragmentBundle, reason)
                            }
                        })
                    }

                    override fun onFail(code: Int, reason: String) {
                        if (isAdded.not()) return

                        notifyStepNotBusy()
                        listener?.onStepApiError(fragmentBundle, reason)
                    }
                })
            }
        } else {
            // All collected messages are reported together.
            notifyStepError(fragmentBundle, errors)
        }
    }

    override fun saveState() {
        fragmentBundle?.apply {
            // Stores the raw text; trimming happens only when the request is built.
            putString("passcode", binding.passcode.text.toString())
            putString("passcode_verify", binding.verifyPasscode.text.toString())
        }
    }

    override fun loadData() {
        fragmentBundle?.apply {
            // Missing keys give empty fields.
            binding.passcode.setText(getString("passcode", ""))
            binding.verifyPasscode.setText(getString("passcode_verify", ""))
        }
    }

    companion object
}

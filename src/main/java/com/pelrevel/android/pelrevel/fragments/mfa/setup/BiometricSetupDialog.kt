/*
 * Asks the user during MFA setup whether to turn on biometrics and reports the outcome as a
 * fragment result under "DialogRequestKey". Pressing the success button asks the view model to
 * enable biometrics. The biometricEnableResult observed from onCreate then decides the result:
 * success posts a bus event and a true result, while failure posts a false result and records
 * biometrics as disabled. Loading states are ignored.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentMfaSetupBiometricBinding
import com.pelrevel.android.pelrevel.events.BiometricsOnMFASetupEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class BiometricSetupDialog : BaseDialogFragment() {
    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    /**
     * Built on first access, so permanentPreferenceProvider must already be injected, which
     * onCreate does before observing.
     */
    private val biometricViewModel: BiometricViewModelContract by lazy {
        ViewModelProvider(this, BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider))
            .get(BiometricViewModel::class.java)
    }

    private val binding by lifecycleViewBinding { FragmentMfaSetupBiometricBinding.inflate(layoutInflater) }

    override fun getTitleRes(): Int? = R.string.biometrics_title
    override fun getIconRes(): Int? = R.drawable.ic_biometrics_black
    override fun getSuccessButtonTitleRes(): Int? = R.string.yes
    override fun getOtherButtonTitleRes(): Int? = R.string.skip_for_now

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before biometricViewModel is first used below, or reading the lateinit provider
        // throws.
        PelreVelApplication.appComponent.inject(this)

        // Each emitted result produces at most one fragment result.
        biometricViewModel.biometricEnableResult.observe(this) { result ->
            when (result) {
                is BiometricCallbackResult.Success -> {
                    BusProvider.post(BiometricsOnMFASetupEvent())
                    setFragmentResult(
                        "DialogRequestKey",
                        bundleOf(
                            "action" to 0,
                            "success" to true
                        )
                    )
                }
                is BiometricCallbackResult.Loading -> {
                }
                else -> {
                    // Every result other than Success or Loading counts as failure and is sent as
                    // action 0 with success false.
                    setFragmentResult(
                        "DialogRequestKey",
                        bundleOf(
                            "action" to 0,
                            "success" to false
                        )
                    )
                    // Also resets the user's biometrics choice, and is skipped when the fragment
                    // has no activity.
                    activity?.let {
                        biometricViewModel.setBiometricsEnabledByUser(it, false)
                    }
                }
            }
        }
    }

    /**
     * Only starts enabling; the outcome arrives later through the observer set up in onCreate, and
     * nothing happens without an activity.
     */
    override fun sendSuccessResult() {
        activity?.let {
            biometricViewModel.setBiometricsEnabledByUser(it, true)
        }
    }

    companion object
}

/*
 * Supplies the keypad setup step's image, info text, title and instruction list to
 * InstructionsStepWithInfoFragment, and decides what Next does. onCreate injects the
 * KeypadProvider that onNext reads, so onNext must not run before onCreate. On Next, a keypad
 * found by the view model's device id decides whether pairing is skipped; otherwise a pairing
 * dialog is shown, where only OK advances the flow and Cancel just closes it.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.InstructionsStepWithInfoFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupKeypadSetupFragment : InstructionsStepWithInfoFragment() {

    @Inject
    lateinit var keypadProvider: KeypadProvider;

    override fun getImageResId(): Int = R.drawable.keypad_v4

    override fun getInfoBody(): String = getString(R.string.keypad_setup_info_description)

    override fun getInfoTitle(): String = getString(R.string.keypad_setup_info_title)

    /**
     * The string array resource is copied into a new ArrayList because the override must return
     * that concrete type.
     */
    override fun getInstructionSteps(): ArrayList<String> =
        ArrayList(resources.getStringArray(R.array.keypad_setup_instructions).asList())

    override fun getTitle(): String = getString(R.string.keypad_setup_title)

    override fun onNext() {
        val existingKeypad = keypadProvider.findById(viewModel.deviceId) as Keypad?
        // A keypad that already finished qualification needs no pairing step
        if (existingKeypad != null && existingKeypad.isQualifyComplete) {
            (activity as FragmentNavigator).onNext()
        } else {
            val pairingDialog = SystemSetupKeypadPairDialogFragment()
            pairingDialog.pairingListener = object : SystemSetupPairDialogFragment.PairingListener {
                override fun onCancel() {
                    pairingDialog.dismiss()
                }

                override fun onOk() {
                    (pairingDialog.activity as FragmentNavigator).onNext()
                    pairingDialog.dismiss()
                }
            }

            pairingDialog.show(childFragmentManager, "SystemSetupKeypadPairDialogFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }
}

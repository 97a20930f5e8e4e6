/*
 * Sends a click to one of three onboarding fragments, chosen by mode, and casts the fragment to
 * the type that mode expects.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.phone.R

class OnboardingClickListener(private val mode: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 0 advances an instructions step and mode 1 shows the optional master-code change
        // step. Any other mode toggles the terms checkbox. A fragment of the wrong type for its
        // mode throws ClassCastException.
        when (mode) {
            0 -> (fragment as InstructionsStepWithInfoFragment).onNext()
            1 -> (fragment as MasterCodeFragment).listener?.showOptionalStep(OnboardingController.OnboardingStep.OPTIONAL_CHANGE_MASTER_CODE)
            else -> {
                val termsFragment = fragment as TermsAndConditionsFragment
                termsFragment.binding.tosImageView.isSelected =
                    !termsFragment.binding.tosImageView.isSelected
                termsFragment.binding.tosImageView.setImageResource(
                    if (termsFragment.binding.tosImageView.isSelected) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off
                )
            }
        }
    }
}

/*
 * Shows a bottom-sheet dialog reporting an activation-code error, with the associated email masked
 * by StringUtils.maskEmail. The user cannot cancel it, so they must pick one of its two buttons.
 * Both buttons share ActivationCodeErrorClickListener and are told apart by the codes 0 and 1.
 * onCreate sets the style before onCreateDialog builds the sheet with that theme.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrevel.android.pelrevel.databinding.FragmentActivitationCodeErrorBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * The constructor arguments are not stored in arguments, so an instance recreated by the framework
 * gets the default values.
 */
class ActivationCodeErrorFragment constructor(
    private val associatedEmail: String = "",
    val applicationStateManager: ApplicationStateManager = ApplicationStateManager.instance) : BottomSheetDialogFragment() {

    private val binding: FragmentActivitationCodeErrorBinding by lifecycleViewBinding {
        FragmentActivitationCodeErrorBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The change-account button uses code 0 and the not-now button uses code 1, and the
        // listener gives these codes their meaning.
        binding.changeAccountButton.setOnClickListener(ActivationCodeErrorClickListener(this, 0))

        binding.notNowButton.setOnClickListener(ActivationCodeErrorClickListener(this, 1))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView has returned the bound root, so the text view already
        // exists.
        binding.codeErrorDescriptionText.text = getString(R.string.activation_code_error_description, StringUtils.maskEmail(associatedEmail))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Starting expanded shows the whole sheet at once instead of a partially collapsed peek.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This blocks dismissal by back press or by tapping outside.
        isCancelable = false

        // The style must be set here, before onCreateDialog reads theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}

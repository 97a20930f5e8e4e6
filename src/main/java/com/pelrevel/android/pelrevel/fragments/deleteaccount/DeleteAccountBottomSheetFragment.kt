/*
 * Shows a bottom sheet that cannot be cancelled and opens fully expanded, offering account
 * deletion or a support call. Each button press is handed to a lambda supplied by the caller.
 * onCreate sets the style before the dialog is built, onCreateDialog opens the sheet already
 * expanded, and onCreateView wires the buttons on the lifecycle-bound binding.
 */
package com.pelrevel.android.pelrevel.fragments.deleteaccount

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrevel.android.pelrevel.databinding.FragmentDeleteAccountBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class DeleteAccountBottomSheetFragment(
    val onDeleteAccount: () -> Unit,
    val onCallSupport: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Inflates from the fragment's layoutInflater rather than the inflater passed to onCreateView.
     */
    private val binding by lifecycleViewBinding { FragmentDeleteAccountBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding.btnDeleteAccount.setOnClickListener {
            onDeleteAccount()
        }

        binding.btnCallSupport.setOnClickListener {
            onCallSupport()
        }

        // Because isCancelable is false, back presses and outside taps leave the sheet open, so
        // the close icon dismisses it explicitly.
        binding.ivAlertClose.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Starting in the expanded state skips the collapsed peek height, so the whole sheet
            // shows at once.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog, so that the theme passed to
        // BottomSheetDialog is the one set here.
        isCancelable = false
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
    }
}

/*
 * Displays a frameless, title-less congratulations dialog after a location is added, or a prompt
 * to continue setup when it was not newly added. The companion show method packs that flag and an
 * ian value into the arguments, and shows the dialog only when no fragment with the same tag is
 * attached. onCreate sets the transparent style and onCreateDialog removes the title. onCreateView
 * then reads the flag to pick the texts and wires both buttons.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.databinding.FragmentAddLocationCongratulationsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class AddLocationCongratsDialogFragment : DialogFragment() {
    private val binding: FragmentAddLocationCongratulationsBinding by lifecycleViewBinding {
        FragmentAddLocationCongratulationsBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing arguments bundle or key counts as false, so the dialog then shows the
        // continue-setup texts in place of the layout's defaults.
        val isNewlyAdded = arguments?.getBoolean(NEWLY_ADDED_LOCATION, false) ?: false
        if (!isNewlyAdded) {
            binding.congratsTitle.text = getString(R.string.continue_to_setup_ques)
            binding.subTitle.text = getString(R.string.you_need_to_setup_a_security_system)
        }

        // Both buttons use one listener class; the second argument, 0 or 1, tells the listener
        // which button it serves.
        binding.continueSetupBtn.setOnClickListener(AddLocationCongratsClickListener(this, 0))
        binding.cancelBtn.setOnClickListener(AddLocationCongratsClickListener(this, 1))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    companion object {
        const val TAG = "AddLocationCongratsDialogFragment"
        //need newly added location for congrats message
        private const val NEWLY_ADDED_LOCATION = "newlyAddedLocation"
        fun show(activity: FragmentActivity, isNewlyAdded: Boolean, ian: Long) {
            // Checking the tag first keeps repeated calls from stacking a second copy of the
            // dialog over the first.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) {
                val bundle = bundleOf(Pair(NEWLY_ADDED_LOCATION, isNewlyAdded), Pair("ian", ian))
                val fragment = AddLocationCongratsDialogFragment()
                fragment.arguments = bundle
                fragment.show(activity.supportFragmentManager, TAG)
            }
        }
    }
}

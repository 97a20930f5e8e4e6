/*
 * Shows the step for a chime that could not be found during setup. It uses a lifecycle-bound view
 * binding instead of the inflater and container passed to onCreateView. Try again restarts
 * AddCameraActivity and finishes the current activity. A Help button, made visible here, opens
 * KnowledgeBaseActivity.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity
import com.pelrevel.phone.R

class AddChimeNotFoundFragment : AddDoorbellFragment() {

    /**
     * Inflated from the fragment's own layoutInflater with a null parent, so no container layout
     * params apply; the arguments of onCreateView are not used.
     */
    private val binding by lifecycleViewBinding {
        FragmentSystemSetupOt2Binding.inflate(layoutInflater, null, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding.headerTitle.setText(R.string.add_chime_not_found_fragment_title)
        binding.headerDescription.setText(R.string.add_chime_not_found_fragment_desc)
        binding.headerImage.apply {
            setImageResource(R.drawable.sb_chimer_scb1r0_29)
            // The image background is set to white explicitly instead of relying on the layout's
            // own background.
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        binding.primaryActionButton.apply {
            setText(R.string.try_again)
            setOnClickListener {
                // The new AddCameraActivity is started first, then finish removes the current one.
                // Setup restarts from its entry point, and Back does not return to this screen.
                startActivity(Intent(activity, AddCameraActivity::class.java)).also {
                    requireActivity().finish()
                }
            }
        }
        binding.secondaryActionButton.apply {
            visibility = View.VISIBLE
            setText(R.string.help)
            setOnClickListener {
                // Help opens the support site (KnowledgeBaseActivity); the secondary button is made
                // visible here.
                KnowledgeBaseActivity.launch(requireContext(), false)
            }
        }
        return binding.root
    }
}

/*
 * Shows the last onboarding screen with a title for either a base or a doorbell system, picked
 * from a boolean argument. Tapping next calls onNextTapped on the host activity. onAttach requires
 * the host to implement SystemSetupFragment.SystemSetupFragmentListener and stores it in listener,
 * and onDetach clears it.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentCongratsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class CongratsFragment : Fragment() {

    private val binding by lifecycleViewBinding { FragmentCongratsBinding.inflate(layoutInflater) }

    var listener : SystemSetupFragment.SystemSetupFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        PelreVelApplication.appComponent

        // A missing key reads as true, so the base title is the default. If arguments is null the
        // result is null and the title set in the layout stays.
        val extraSystemIsBase = arguments?.getBoolean("EXTRA_SYSTEM_IS_BASE", true)
        extraSystemIsBase?.let {
            if(it) {
                binding.onboardFragmentHeaderTitle.setText(R.string.system_ready_base_fragment_title)
            } else {
                binding.onboardFragmentHeaderTitle.setText(R.string.system_ready_doorbell_fragment_title)
            }
        }

        // The click goes through the nullable listener, so a tap after onDetach does nothing.
        binding.nextBtn.setOnClickListener { listener?.onNextTapped() }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener interface fails at attach time rather than on the first tap.
        if (context !is SystemSetupFragment.SystemSetupFragmentListener) {
            throw RuntimeException("$context must implement SystemSetupFragmentListener")
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field stops the fragment from calling into an activity it is no longer
        // attached to.
        listener = null
    }

    companion object {}
}

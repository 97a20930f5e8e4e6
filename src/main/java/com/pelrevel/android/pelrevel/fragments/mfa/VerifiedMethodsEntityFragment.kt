package com.pelrevel.android.pelrevel.fragments.mfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrevel.android.pelrevel.adapters.mfa.VerifiedMethodsAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentBaseMfaEntityBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.models.mfa.VerifiedMethodsViewModel
import com.pelrevel.android.pelrevel.models.mfa.VerifiedMethodsViewModelContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

/**
 * Lists the user's verified MFA methods. A tap opens the method in MFAEditMethodFragment through
 * MFAEditMethodEvent; the add button starts the setup of a new method. Shown as the master list
 * (with the tapped row highlighted) or as the detail screen of My Profile.
 */
class VerifiedMethodsEntityFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_IS_MASTER = "isMaster"
        private const val ARGUMENT_SELECTED_POSITION = "selectedPosition"

        fun newInstance(isMaster: Boolean?, selectedPosition: Int?) = VerifiedMethodsEntityFragment().apply {
            arguments = bundleOf(ARGUMENT_IS_MASTER to isMaster, ARGUMENT_SELECTED_POSITION to selectedPosition)
        }
    }

    private val viewModel: VerifiedMethodsViewModelContract by lazy {
        ViewModelProvider(this)[VerifiedMethodsViewModel::class.java]
    }

    internal val binding by lifecycleViewBinding { FragmentBaseMfaEntityBinding.inflate(layoutInflater) }

    internal val verifiedMethodsAdapter: VerifiedMethodsAdapter by lazy {
        VerifiedMethodsAdapter(
            requireContext(),
            arguments?.getBoolean(ARGUMENT_IS_MASTER) == true,
            arguments?.get(ARGUMENT_SELECTED_POSITION) as? Int
        ) { option, position ->
            BusProvider.getInstance().post(SettingsEvents.MFAEditMethodEvent(option, verifiedMethodsAdapter.options.size == 1, position))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.entityTitleText.setText(R.string.my_profile_mfa_title)
        binding.entityList.layoutManager = LinearLayoutManager(view.context)
        binding.entityList.adapter = verifiedMethodsAdapter
        binding.addVerificationMethodButton.setOnClickListener(
            MfaFragmentClickListener(this, MfaFragmentClickListener.MODE_VERIFIED_METHOD_ADD)
        )
        // The observer fills the adapter; the second observer then redraws the rows.
        viewModel.mfaMethods.observe(viewLifecycleOwner, MfaFragmentObserver(this, MfaFragmentObserver.MODE_FETCH_VERIFIED_METHODS))
        viewModel.mfaMethods.observe(viewLifecycleOwner) { verifiedMethodsAdapter.notifyDataSetChanged() }
        fetchVerifiedMethods()
    }

    fun fetchVerifiedMethods() {
        viewModel.fetchCurrentVerificationList()
    }
}

package com.pelrevel.android.pelrevel.fragments.mfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrevel.android.pelrevel.adapters.TrustedDevicesAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentBaseMfaEntityBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.models.mfa.TrustedDevicesViewModel
import com.pelrevel.android.pelrevel.models.mfa.TrustedDevicesViewModelContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

/**
 * Lists the devices the user trusts for MFA. A tap opens the device in EditTrustedDeviceFragment
 * through EditTrustedDeviceEvent. Devices are only added from the login flow, so the add button is
 * hidden.
 */
class TrustedDevicesEntityFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_IS_MASTER = "isMaster"
        private const val ARGUMENT_SELECTED_POSITION = "selectedPosition"

        fun newInstance(isMaster: Boolean?, selectedPosition: Int?) = TrustedDevicesEntityFragment().apply {
            arguments = bundleOf(ARGUMENT_IS_MASTER to isMaster, ARGUMENT_SELECTED_POSITION to selectedPosition)
        }
    }

    private val viewModel: TrustedDevicesViewModelContract by lazy {
        ViewModelProvider(this)[TrustedDevicesViewModel::class.java]
    }

    internal val binding by lifecycleViewBinding { FragmentBaseMfaEntityBinding.inflate(layoutInflater) }

    internal val trustedDevicesAdapter: TrustedDevicesAdapter by lazy {
        TrustedDevicesAdapter(
            arguments?.get(ARGUMENT_SELECTED_POSITION) as? Int,
            arguments?.getBoolean(ARGUMENT_IS_MASTER) == true
        ) { device, position ->
            BusProvider.getInstance().post(SettingsEvents.EditTrustedDeviceEvent(device, position))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.entityTitleText.setText(R.string.trusted_devices_title)
        binding.addVerificationMethodButton.visibility = View.GONE
        binding.entityList.layoutManager = LinearLayoutManager(view.context)
        binding.entityList.adapter = trustedDevicesAdapter
        // The observer fills the adapter; the second observer then redraws the rows.
        viewModel.getDeviceList().observe(viewLifecycleOwner, MfaFragmentObserver(this, MfaFragmentObserver.MODE_FETCH_TRUSTED_DEVICES))
        viewModel.getDeviceList().observe(viewLifecycleOwner) { trustedDevicesAdapter.notifyDataSetChanged() }
        viewModel.fetchTrustedDevicesList()
    }
}

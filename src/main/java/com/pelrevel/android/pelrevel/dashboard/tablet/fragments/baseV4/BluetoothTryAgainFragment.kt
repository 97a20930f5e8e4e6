/*
 * Shows a retry screen after a failed device search. It hides the navigation bar's right items,
 * sets the title, and fills the icon, heading and body from fixed resources. Its try-again button
 * opens AddBaseHubWirelessFragment through the parent fragment manager rather than restarting the
 * scan screen. The screen has no editable state, so saving does nothing and hasChanges always
 * reports false.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentBluetoothRetryBinding
import com.pelrevel.phone.R

class BluetoothTryAgainFragment: BaseV4HubSettingsFragment<FragmentBluetoothRetryBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationBar.apply {
            hideRightItems(true)
            setTitleRes(R.string.device_settings)
        }

        binding.bluetoothIcon.setImageResource(R.drawable.bluetooth)
        binding.bluetoothTitle.setText(getString(R.string.smart_home_hub_has_not_been_found))
        binding.bluetoothBody.setText(getString(R.string.make_sure_bluetooth_on_your_phone_is_turned_on))

        // Each tap creates and shows a new instance; nothing here dismisses the current screen, so
        // repeated taps can stack screens.
        binding.tryAgainButton.setOnClickListener {
            AddBaseHubWirelessFragment.show(parentFragmentManager)
        }


    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBluetoothRetryBinding {
        return FragmentBluetoothRetryBinding.inflate(inflater)
    }

    override fun prepareViews() {
        PelreVelApplication.appComponent
    }

    override fun saveChanges() {

    }

    override fun hasChanges(): Boolean = false
    companion object {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager
        ) {
            BluetoothTryAgainFragment().show(fragmentManager, javaClass.simpleName)
        }

    }
}

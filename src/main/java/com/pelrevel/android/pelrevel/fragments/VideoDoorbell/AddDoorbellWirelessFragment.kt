/*
 * Builds the screen where the user picks how a doorbell gets onto Wi-Fi. Dependencies are injected
 * first, and then two options are shown or hidden. The base option appears only when the version
 * check passes and the first base reports a customer SSID. The device option appears only when
 * location services are on. Each of the three buttons gets its own
 * AddDoorbellWirelessClickListener, and the instances differ only in their index 0, 1 or 2.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellWirelessBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import javax.inject.Inject

class AddDoorbellWirelessFragment : AddDoorbellFragment() {

    companion object

    // region Injected Providers
    @Inject
    lateinit var baseProvider: BaseProvider
    // endregion

    private val binding by lifecycleViewBinding {
        FragmentAddDoorbellWirelessBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before baseProvider is read below, or the lateinit property throws
        // on first access.
        PelreVelApplication.getAppComponent().inject(this)
        // GONE is used rather than INVISIBLE, so a hidden option leaves no empty space. A missing
        // base and a failed version check both lead to hiding it.
        if (ApplicationStateManager.isV3OrHigher()) {
            val base = baseProvider.findFirstBase()
            if (base != null && base.hasCustomerSsid()) {
                binding.useBaseLayout.visibility = View.VISIBLE
            } else {
                binding.useBaseLayout.visibility = View.GONE
            }
        } else {
            binding.useBaseLayout.visibility = View.GONE
        }
        // The location setting is read once, when the view is created, so turning location on
        // later does not reveal this option in this method.
        binding.useWifiByDeviceLayout.visibility =
            if (isLocationEnabled(binding.root.context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The index is the only thing that tells the three listeners apart: 0 for base, 1 for
        // device, 2 for a different network.
        binding.wifiByBaseBtn.setOnClickListener(
            AddDoorbellWirelessClickListener(
                this,
                0
            )
        )

        binding.wifiByDeviceBtn.setOnClickListener(
            AddDoorbellWirelessClickListener(
                this,
                1
            )
        )

        binding.differentNetworkBtn.setOnClickListener(
            AddDoorbellWirelessClickListener(
                this,
                2
            )
        )
        return binding.root
    }

    /**
     * Any location mode other than OFF counts as enabled. If the setting is missing, the method
     * returns false and the device option stays hidden.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val mode: Int
        try {
            mode = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            return mode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.toString()
            return false
        }
    }
}

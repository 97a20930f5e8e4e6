/*
 * Shows a hub settings dialog where the Wi-Fi SSID given to show() is prefilled and a security
 * type is picked from a spinner. show() stores the SSID in the arguments under "ssid", and
 * onViewCreated reads it back after the base class has built the view. The save button is handled
 * by an ActionClickListener. saveChanges does nothing and hasChanges returns false.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentManager

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentConnectWifiBinding
import com.pelrevel.phone.R

class WifiNetworkDetailsFragment :
  BaseV4HubSettingsFragment<FragmentConnectWifiBinding>() {

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    
    navigationBar.hideRightItems(true)
    navigationBar.setTitleRes(R.string.device_settings)

    // The spinner options come from a string array resource, so their order is the order of that
    // array.
    val adapter =
      ArrayAdapter<String>(requireContext(), R.layout.spinner_item_setting, resources.getStringArray(R.array.doorbell_network_security))
    // The closed spinner uses one layout and the open list's rows use a smaller one.
    adapter.setDropDownViewResource(R.layout.spinner_textview_smaller)

    // A fragment made without the "ssid" argument shows an empty field instead of failing.
    binding.wifiSsidText.setText(arguments?.getString("ssid") ?: "")
    binding.wifiSecurity.adapter = adapter
    binding.btnSaveWirelessInfo.setOnClickListener(ActionClickListener(22))
  }

  public override fun prepareViews() {
    PelreVelApplication.Companion.getAppComponent()
  }

  override fun saveChanges() {
  }

  override fun hasChanges(): Boolean {
    return false
  }
  
  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentConnectWifiBinding =
    FragmentConnectWifiBinding.inflate(inflater, null, false)

  companion object {
    // Java callers see this as the static method showForSsid.
    @JvmStatic @JvmName("showForSsid")
    fun show(supportFragmentManager: FragmentManager, ssid: String) {
      val fragment = WifiNetworkDetailsFragment()
      val args = Bundle()
      args.putString("ssid", ssid)
      fragment.arguments = args
      // Tagged with the companion's simple name
      fragment.show(supportFragmentManager, javaClass.simpleName)
    }
  }
}

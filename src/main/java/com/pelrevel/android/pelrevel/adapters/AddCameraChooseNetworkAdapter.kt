/*
 * Lists the Wi-Fi networks found in a camera's wireless survey as rows of a list adapter. Each row
 * has a signal icon, a name coloured by signal strength and, for open networks only, a lock-off
 * icon. setNetworks filters the survey, stores it and triggers a redraw, and getCount, getItem and
 * getView read only that filtered list. Row views are recycled through their tag, which holds the
 * row binding stored when the view was inflated.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.databinding.ListItemWifiNetworkBinding
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyItem
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class AddCameraChooseNetworkAdapter(context: Context?, networks: List<Camera>?) : WifiNetworkBaseAdapter() {

    companion object

    var surveyNetworks: List<CameraWirelessSurveyItem> = emptyList()
    lateinit var inflater: LayoutInflater

    // The hubs go to the base adapter's networks, which name the rows; the rows are surveyNetworks.
    init {
        this.networks = networks ?: emptyList()
        inflater = LayoutInflater.from(context)
    }

    /**
     * A network counts as open when its security string starts with none of the listed PSK, WEP or
     * enterprise prefixes. A position outside the list gives false.
     */
    fun isOpenNetwork(position: Int) =
        surveyNetworks.getOrNull(position)?.let {
            !(
                it.security.startsWith("WPA-PSK") ||
                    it.security.startsWith("WPA2-PSK") ||
                    it.security.startsWith("WEP") ||
                    it.security.startsWith("WPA2-Enterprise")
                )
        } ?: false

    fun setNetworks(requestedNetworks: List<CameraWirelessSurveyItem>) {
        surveyNetworks = requestedNetworks
        // drop blank SSIDs, "DIRECT-" entries and duplicate SSIDs
        surveyNetworks = requestedNetworks.asSequence()
            .filter { r -> r.ssid.trim { it <= ' ' }.isNotEmpty() }
            .filterNot { it.ssid.startsWith("DIRECT-") }
            .distinctBy { it.ssid }.toList()

        notifyDataSetChanged()
    }

    override fun getCount(): Int = surveyNetworks.size

    override fun getItem(position: Int): Any = surveyNetworks[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val result = run {
            run {
                // A recycled view brings its binding in its tag. A new view is inflated with a
                // white background and stores its own binding as the tag, ready for later reuse.
                if (view != null)
                    view to view.tag as ListItemWifiNetworkBinding
                else ListItemWifiNetworkBinding.inflate(inflater, parent, false)
                    .also {
                        it.root.setBackgroundColor(Color.WHITE)
                        it.root.tag = it
                    }.let {
                        it.root to it
                    }
            }
        }
        val (viewItem, binding) = result
        val network = surveyNetworks[position]
        val networkName = resolveDisplayName(network.ssid)

        binding.networkName.setText(networkName)
        // Maps signal to a level from 0 to 3 by truncation: 33 gives 0.99 and so level 0, 50 gives
        // 1.5 and so 1, and 80 gives 2.4 and so 2. Only a signal of 100 or more reaches 3.
        val signalLevel = (3 * (network.signal / 100.0)).toInt()
        val wifiImageResourceId = when (signalLevel) {
            0 ->
                R.drawable.ic_no_signal
            1 ->
                R.drawable.ic_signal_bad
            2 ->
                R.drawable.ic_signal_ok
            else ->
                R.drawable.ic_signal_good
        }
        binding.wifiImage.setImageResource(wifiImageResourceId)

        // color the network name by signal strength
        val wifiNameResourceId = when {
            signalLevel < 1 ->
                R.color.ls_disabled_grey
            else ->
                R.color.ls_grey
        }
        binding.networkName.setTextColor(ContextCompat.getColor(binding.networkName.context, wifiNameResourceId))

        val isOpenNetwork = isOpenNetwork(position)
        with(binding.lockImage) {
            // This runs after the strength colour is set, so an open network's name always ends up
            // grey, overriding that colour.
            if (isOpenNetwork) {
                setImageResource(R.drawable.ic_lock_off_grey)
                binding.networkName.setTextColor(
                    ContextCompat.getColor(binding.networkName.context, R.color.ls_disabled_grey)
                )
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        return viewItem
    }
}

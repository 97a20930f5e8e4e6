/*
 * Lists Wi-Fi scan results for choosing a network, showing each with a signal icon and its
 * encryption state. Results given to the constructor or to setNetworks pass through
 * filterDupOrEmptySSID, which drops blank SSIDs, SSIDs starting with "DIRECT-" and repeated SSIDs,
 * keeping the first of each. The selection is stored as an SSID string rather than a position, so
 * after new results arrive setNetworks looks that SSID up again and moves or clears the selection.
 * getView turns each result's capabilities text into a NetworkEncryptionType through
 * encryptionTypeOf and styles the row from it.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.net.wifi.WifiManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.databinding.ListItemWifiNetworkBinding
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import com.pelrevel.phone.R

class WifiNetworksAdapter(
    private val context: Context,
    networks: ArrayList<SummaryScanResult>?
) :
    BaseAdapter() {

    /**
     * Stored as the row's root tag so recycled rows reuse their binding; it also records the
     * result and encryption type last bound to that row.
     */
    class ViewHolder(val binding: ListItemWifiNetworkBinding) {
        var encryptionType: NetworkEncryptionType? = null
        var result: SummaryScanResult? = null
    }

    /**
     * Holds the filtered list that getCount, getItem and getView read; assigning it directly skips
     * the filtering and selection upkeep done in setNetworks.
     */
    @JvmField var results: List<SummaryScanResult>
    private var selectedSsid: String = ""
    private val wifiUtils: WifiUtils = WifiUtils()

    fun indexOfSelectedSsid(): Int {
        return results.indexOfFirst { selectedSsid == it.ssid }
    }

    fun setNetworks(networks: ArrayList<SummaryScanResult>) {
        // The raw list is stored first because filterDupOrEmptySSID reads the results field.
        results = networks
        // the connected network SSID is required to be available
        val connectedSsid: String = wifiUtils.connectedNetworkSSID
        results = filterDupOrEmptySSID()
        // For example, if "Home" was selected at row 3 and the new list has it at row 0, row 0 is
        // selected again; if it is gone, -1 clears the selection.
        selectPosition(indexOfSelectedSsid())
        val currentConnectedSsid: String = wifiUtils.connectedNetworkSSID
        notifyDataSetInvalidated()
    }

    /**
     * Filter to remove what we don't need for List Display
     */
    private fun filterDupOrEmptySSID() = results.asSequence()
        .filter { result ->
            return@filter result.ssid.orEmpty().trim { it <= ' ' }.isNotEmpty()
        }.filterNot { result ->
            return@filterNot result.ssid.orEmpty().startsWith("DIRECT-")
        }.distinctBy { it.ssid }
        .toList()

    fun selectPosition(position: Int) {
        // Position must be -1 or a valid index into results, otherwise the lookup throws.
        selectedSsid = if (position != -1) results[position].ssid.orEmpty() else ""
        notifyDataSetInvalidated()
    }

    override fun getCount(): Int {
        return results.size
    }

    /**
     * Row IDs are positions, so they are not stable across setNetworks.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): Any {
        return results[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result = results[position]
        val ssid = result.ssid.orEmpty()
        val (rootView, viewHolder) = if (convertView != null) {
            convertView to convertView.tag as ViewHolder
        } else {
            val binding = ListItemWifiNetworkBinding.inflate(LayoutInflater.from(context), parent, false)
            val holder = ViewHolder(binding)
            binding.root to holder.also { it.binding.root.tag = it }
        }

        // Computed again on every bind from the capabilities text, with OPEN when no known type's
        // text appears in it.
        val encryptionType = encryptionTypeOf(result.capabilities.orEmpty())
        val currentEncryptionType = encryptionType

        viewHolder.run {
            this.result = result
            this.encryptionType = encryptionType
        }
        val binding = viewHolder.binding
        binding.run {
            container.apply {
                if (ssid == null) {
                    networkName.text = ""
                    visibility = View.GONE
                } else {
                    networkName.text = ssid
                    networkName.contentDescription = networkName.context.getString(R.string.wifi_list_content_desc, ssid)
                    visibility = View.VISIBLE
                }
            }
            // Reapplied on each bind, so the text style of a recycled row is reset.
            networkName.setTextAppearance(R.style.DTVTextView_Smaller)

            // Maps the signal strength to levels 0 to 5: 0 shows no signal, 1 bad, 2 and 3 ok, and
            // 4 or 5 good.
            val level = WifiManager.calculateSignalLevel(result.level, 6)
            val signalRes = when (level) {
                0 -> R.drawable.ic_no_signal
                1 -> R.drawable.ic_signal_bad
                2 -> R.drawable.ic_signal_ok
                3 -> R.drawable.ic_signal_ok
                else -> R.drawable.ic_signal_good
            }
            wifiImage.setImageResource(signalRes)

            lockImage.apply {
                // Must follow the signal icon above, because OPEN and WEP rows replace it with the
                // no-signal icon and show their name in grey.
                when (currentEncryptionType) {
                    NetworkEncryptionType.OPEN -> {
                        networkName.setTextColor(ContextCompat.getColor(networkName.context, R.color.ls_disabled_grey))
                        wifiImage.setImageResource(R.drawable.ic_no_signal)
                        visibility = View.VISIBLE
                        // Only OPEN rows show the lock image, with its grey unlocked icon.
                        setImageResource(R.drawable.ic_lock_off_grey)
                    }
                    NetworkEncryptionType.WEP -> {
                        networkName.setTextColor(ContextCompat.getColor(networkName.context, R.color.ls_disabled_grey))
                        wifiImage.setImageResource(R.drawable.ic_no_signal)
                        visibility = View.GONE
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            }
        }

        return rootView
    }

    /**
     * A null list becomes empty; the filter runs after the raw list is stored, as it reads the
     * results field.
     */
    init {
        // filter duplicates by ssid
        results = networks.orEmpty()
        results = filterDupOrEmptySSID()
        // the connected network SSID is required to be available
        val connectedSsid: String = wifiUtils.connectedNetworkSSID
        notifyDataSetInvalidated()
    }

    companion object {
        /**
         * Tries the types in their declaration order, so when several types' text appears in the
         * capabilities, the first declared one wins.
         */
        fun encryptionTypeOf(capabilities: String): NetworkEncryptionType {
            return NetworkEncryptionType.values()
                .firstOrNull { encryptionType ->
                    capabilities.contains(encryptionType.encryptionType)
                } ?: NetworkEncryptionType.OPEN
        }
    }
}

/*
 * Lists surveyed Wi-Fi sites. setSites replaces the list and refreshes the view, and getView shows
 * each site's display name, a signal icon chosen from four levels, and its encryption mode. Rows
 * reuse convertView by rebinding it instead of inflating a new layout.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.ListItemAddCameraChooseNetworkBinding
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R

class WifiSiteSurveyNetworkAdapter @JvmOverloads constructor(
    private val context: Context,
    networks: List<Camera>? = emptyList()
) : WifiNetworkBaseAdapter() {

    /**
     * Only setSites changes sites, so every change also notifies the list, and a null list becomes
     * empty.
     */
    var sites: List<WifiSiteSurveyResponse.Site> = emptyList()
        private set


    /**
     * Keys 0 to 3 map signal levels to icons, from no signal to good; getView picks a key from the
     * signal ratio.
     */
    private val signalIcons = SparseIntArray()

    init {
        // networks is kept for the base class, while this adapter's count and rows come only from
        // sites.
        this.networks = networks ?: emptyList()

        signalIcons.put(0, R.drawable.ic_no_signal)
        signalIcons.put(1, R.drawable.ic_signal_bad)
        signalIcons.put(2, R.drawable.ic_signal_ok)
        signalIcons.put(3, R.drawable.ic_signal_good)
    }


    fun setSites(sites: List<WifiSiteSurveyResponse.Site>?) {
        this.sites = sites.orEmpty()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return sites.size
    }

    override fun getItem(position: Int): Any {
        return sites[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val site = sites[position]
        val displayName = resolveDisplayName(site.ssid)

        val viewAndBinding = if (convertView != null) {
            Pair(convertView, ListItemAddCameraChooseNetworkBinding.bind(convertView))
        } else {
            val inflater = LayoutInflater.from(context)
            val binding = ListItemAddCameraChooseNetworkBinding.bind(
                inflater.inflate(R.layout.list_item_add_camera_choose_network, parent, false)
            )
            Pair(binding.root, binding)
        }

        val (view, binding) = viewAndBinding
        val ssidText = binding.ssidText
        ssidText.text = displayName
        ssidText.contentDescription = ssidText.context.getString(R.string.wifi_list_content_desc, displayName)

        // Map the 0..100 signal strength onto the available icon indexes
        val signalRatio = site.signal / 100.0
        // Example: signal 80 gives 3 * 0.8 = 2.4, which is truncated to 2 (the ok icon). Only a
        // signal of exactly 100 reaches key 3.
        val signalIndex = ((signalIcons.size() - 1) * signalRatio).toInt()
        binding.signalIcon.setImageResource(signalIcons.get(signalIndex))

        binding.securityText.text = site.encryptionMode

        return view
    }
}

/*
 * Handles list item taps in two contexts chosen by mode, and target and host are cast to different
 * types in each one. Mode 0 stops the survey view and fills the base Wi-Fi form from the tapped
 * site survey row. Other modes open the tapped event's media if it is cached, or else request its
 * media history.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.AdapterView
import com.pelrevel.android.pelrevel.activities.MobileMediaPagingActivity
import com.pelrevel.android.pelrevel.databinding.FragmentBaseWifiSettingsBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.EventTypeHelper

class ListItemClickListener(private val mode: Int, private val target: Any, private val host: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val that = target as BaseWifiSettingsFragment
                val binding = host as FragmentBaseWifiSettingsBinding
                that.siteSurveyStarted = false
                that.updateViewState()
                // With a position past the adapter's sites, getOrNull leaves the SSID null, and
                // the password is cleared in either case.
                val ssid = that.adapter.sites.getOrNull(position)?.ssid
                binding.wifiSsidText.setText(ssid)
                binding.wifiPasswordText.setText("")
                // The site's encryption mode is passed to the view model, and it is null for an
                // out-of-range position.
                val encryption = that.adapter.sites.getOrNull(position)?.encryptionMode
                that.updateViewModel.setEncryption(encryption)
            }
            else -> {
                // Here target is the event list and host is the fragment, the reverse of mode 0.
                val event = (target as List<Event>)[position]
                val that = host as QueryEventsFragment
                if (EventTypeHelper.hasRequiredAuxData(event)) {
                    val cameraId = event.cameraId
                    val holder = that.mediaProvider.findById(cameraId, event.manifestId)
                    if (holder == null) {
                        // Without a cached holder, history at the event's time is requested only
                        // for a non-negative camera id. The event is stored under the returned
                        // request id so the reply can be matched to it.
                        if (cameraId >= 0) {
                            val id = ApiManager.instance.requestMediaHistory(cameraId, event.utc)
                            that.pendingEvents[id] = event
                        }
                    } else
                        that.activity?.let {
                            MobileMediaPagingActivity.start(it, cameraId, holder.manifestId, false)
                        }
                }
            }
        }
    }
}

/*
 * Filters a Wi-Fi site survey reply down to sites using WPA2, WPA/WPA2 or WEP encryption and posts
 * the remaining list as a WifiSiteSurveyResponseEvent.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

class WifiSiteSurveyResponseMessageProcessor {
    fun process(msg: WifiSiteSurveyResponse?) {
        if (msg != null) {
            val allowedSites: MutableList<WifiSiteSurveyResponse.Site> = ArrayList()
            for (site in msg.sites) {
                // A site whose three mode flags are all false is left out; if no site matches, an
                // empty list is still posted.
                if (site.isWPA2EncryptionMode
                    || site.isWPAWPA2EncryptionMode
                    || site.isWEPEncryptionMode
                ) {
                    allowedSites.add(site)
                }
            }


            BusProvider.getInstance().post(WifiSiteSurveyResponseEvent(allowedSites))
        }
    }

    companion object {
        private const val TAG = "push"
    }
}

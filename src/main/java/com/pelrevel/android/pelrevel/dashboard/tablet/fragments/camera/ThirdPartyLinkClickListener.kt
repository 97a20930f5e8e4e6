/*
 * Picks a third-party integration action by mode. Modes 0 to 2 ask the fragment to confirm opening
 * the link held in that mode's string resource. Any other mode saves a fresh AvsProperties.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import com.pelrevel.android.pelrevel.models.AvsProperties
import com.pelrevel.phone.R

class ThirdPartyLinkClickListener(val fragment: CameraThirdPartyIntegrationSettingsFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                fragment.showConfirmDialog(fragment.getString(R.string.third_party_alexa_url))
            }
            1 -> {
                fragment.showConfirmDialog(fragment.getString(R.string.third_party_google_url))
            }
            2 -> {
                fragment.showConfirmDialog(fragment.getString(R.string.third_party_ifttt_url))
            }
            else -> {
                val avsProperties = AvsProperties()
                // Only actionButton is set before the properties are saved.
                avsProperties.actionButton = "hello"
                fragment.saveAvsProperties(avsProperties)
            }
        }
    }
}

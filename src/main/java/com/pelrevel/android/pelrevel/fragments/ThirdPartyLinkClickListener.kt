/*
 * Opens an exit dialog on the host settings fragment with a link string chosen by the index given
 * at construction. Index 0 and index 1 each pick their own link resource, and any other index
 * falls back to the third one, so an unknown index still opens a link.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.phone.R

class ThirdPartyLinkClickListener(
    private val fragment: ThirdPartyIntegrationSettingsFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val linkUrl: String = fragment.getString(R.string.third_party_alexa_url)
                fragment.showExitDialog(linkUrl)
            }
            1 -> {
                val linkUrl: String = fragment.getString(R.string.third_party_google_url)
                fragment.showExitDialog(linkUrl)
            }
            else -> {
                val linkUrl: String = fragment.getString(R.string.third_party_ifttt_url)
                fragment.showExitDialog(linkUrl)
            }
        }
    }
}

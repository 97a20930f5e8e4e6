/*
 * One click listener serves several chime settings controls, chosen by action. Actions 0 and 1
 * both open the Wi-Fi settings, 2 and 3 expand or collapse a section, and any other value saves
 * the data.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View

class ChimeSettingsClickListener(
    val fragment: ChimeSettingsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.showWifiSettings()
            1 -> fragment.showWifiSettings()
            2 -> {
                // A visible section becomes GONE with its indicator at 0 degrees, and a hidden one
                // becomes VISIBLE with the indicator turned 180 degrees. binding is
                // force-unwrapped, so the click must only arrive while the binding is set.
                val isVisible = fragment.binding!!.doorbellChimeLayout.visibility == View.VISIBLE
                fragment.binding!!.doorbellChimeLayout.visibility = if (!isVisible) View.VISIBLE else View.GONE
                fragment.binding!!.doorbellChimeLayoutIndicator.rotation = if (isVisible) 0.0f else 180.0f
            }
            3 -> {
                val isVisible = fragment.binding!!.soundsLayout.visibility == View.VISIBLE
                fragment.binding!!.soundsLayout.visibility = if (!isVisible) View.VISIBLE else View.GONE
                fragment.binding!!.soundsLayoutIndicator.rotation = if (isVisible) 0.0f else 180.0f
            }
            else -> {
                fragment.saveData()
            }
        }
    }
}

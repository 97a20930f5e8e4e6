/*
 * When the popup closes, clears the lights card's dimmer popup and selected device, resets the
 * active position to -1 and refreshes its pages.
 */
package com.pelrevel.android.pelrevel.cards

import android.widget.PopupWindow

class LightsDismissListener(val lightsCard: LightsCard) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        lightsCard.dimmerPopup = null
        lightsCard.selectedDevice = null
        lightsCard.activePosition = -1
        lightsCard.refreshPages()
    }
}

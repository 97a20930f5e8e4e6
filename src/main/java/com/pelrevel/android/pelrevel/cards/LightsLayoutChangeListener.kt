/*
 * Keeps an open dimmer popup on screen: when the laid-out view's on-screen rectangle ends below
 * the card's screen height, the popup moves up.
 */
package com.pelrevel.android.pelrevel.cards

import android.view.View

class LightsLayoutChangeListener(val lightsCard: LightsCard) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (lightsCard.dimmerPopup != null) {
            val rectangle = LightsCard.getRectOnScreen(v)

            //Height taken from the new layout bounds
            val height = bottom - top
            if (rectangle.bottom > lightsCard.screenHeight) {
                // The new y is the screen height minus the new view height, for example 1920 - 300
                // = 1620; the -1 width and height leave the popup's size unchanged.
                lightsCard.dimmerPopup!!.update(rectangle.left, lightsCard.screenHeight - height, -1, -1)
            }
        }
    }

}

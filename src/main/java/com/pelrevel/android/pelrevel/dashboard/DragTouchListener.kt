/*
 * Lets the user drag the system monitor popup. A touch down records the offset between the finger
 * and the popup origin. Each move then repositions the popup by that offset and clamps it so the
 * touched view stays on screen.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.view.MotionEvent
import android.view.View

/**
 * Drags the popup window.
 * */
class DragTouchListener(private val popup: SystemMonitorPopup) : View.OnTouchListener {

    private var offsetX = 0

    private var offsetY = 0

    @Override
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                // With posX 100, a press at rawX 150 gives offsetX -50, so a move to rawX 400 puts
                // the popup at 350 and it follows the finger without jumping.
                offsetX = popup.posX - event.rawX.toInt()
                offsetY = popup.posY - event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {

                popup.posX = (event.rawX + offsetX).toInt()
                popup.posY = (event.rawY + offsetY).toInt()

                if (popup.posX < 0) { popup.posX = 0 }
                if (popup.posY < 0) { popup.posY = 0 }

                if (popup.posX > popup.screenWidth - v!!.width) {
                    popup.posX = popup.screenWidth - v.width
                }
                if (popup.posY > popup.screenHeight - v.height) {
                    popup.posY = popup.screenHeight - v.height
                }

                // Sizes of -1 leave the popup's width and height unchanged.
                popup.popupWindow.update(popup.posX, popup.posY, -1, -1)
            }

            else -> { }
        }

        return true
    }
}

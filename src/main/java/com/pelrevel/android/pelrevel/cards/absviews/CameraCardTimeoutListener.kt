/*
 * Handles a timeout: id 0 closes the card's stream and refreshes its state, while any other id
 * re-enables the disable-privacy button, and fromCache plays no part.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.helpers.TimeoutListener

class CameraCardTimeoutListener(private val cardView: CameraCardItemView, private val actionId: Int) :
    TimeoutListener {
    override fun onTimeout(fromCache: Int) {
        when (actionId) {
            0 -> {
                cardView.closeStream()
                cardView.updateState()
            }

            else -> {
                cardView.disablePrivacyButton.setEnabled(true)
            }
        }
    }
}

/*
 * Runs one deferred card update chosen by an action id, so one class can be posted to the card
 * view's queue for several jobs. Each branch changes privacy mode or playback and refreshes the
 * card's state, mostly only while it is streaming.
 */
package com.pelrevel.android.pelrevel.cards.absviews

class CameraCardRunnable(private val cardView: CameraCardItemView, private val actionId: Int) :
    Runnable {
    companion object {
        const val ON_DISMISS_PRIVACY_MODE = 0
        const val ON_PRIVACY_MODE_CLICKED = 1
        const val ON_STOP_STREAM = 2
        const val ON_SHOW_BUFFERING = 3
        const val ON_REMOVE_BUFFERING = 4
    }

    override fun run() {
        when (actionId) {
            ON_DISMISS_PRIVACY_MODE -> {
                cardView.setPrivacyModeEnabledState(false)
                if (cardView.isStreaming()) cardView.updateState()
            }

            ON_PRIVACY_MODE_CLICKED -> {
                cardView.updateState()
                cardView.updateOverlay()
            }

            ON_STOP_STREAM -> if (cardView.camera != null) cardView.loadStream(
                cardView.buffer,
                true
            )

            // Playback stops first. startStream then runs only if closeStreamRunnable is non-null.
            ON_SHOW_BUFFERING -> if (cardView.isStreaming()) {
                cardView.stopPlayback()
                cardView.closeStreamRunnable?.let { cardView.startStream(it) }
            }

            ON_REMOVE_BUFFERING -> {
                cardView.setPrivacyModeEnabledState(false)
                if (cardView.isStreaming()) {
                    cardView.updateState()
                    val runnable = cardView.onDismissPrivacyModeRunnable
                    // Removing before reposting keeps at most one pending
                    // onDismissPrivacyModeRunnable, so repeated runs push it back to 200 ms after
                    // the latest one.
                    cardView.removeCallbacks(runnable)
                    cardView.postDelayed(runnable, 200L)
                }
            }

            else -> {
                // Ids outside 0 to 4 turn privacy mode on.
                cardView.setPrivacyModeEnabledState(true)
                if (cardView.isStreaming()) cardView.updateState()
            }
        }
    }
}

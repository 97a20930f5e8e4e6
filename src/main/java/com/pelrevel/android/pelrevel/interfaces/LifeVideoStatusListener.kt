/*
 * Receives events from video playback: media details, timing and position updates, completion,
 * retry and seek requests, errors, and network loss or recovery. The error text may be null.
 */
package com.pelrevel.android.pelrevel.interfaces

interface LifeVideoStatusListener {
    fun onMediaInfoReceived(duration: Int, hasAudio: Boolean, width: Int, height: Int, aspectRatio: Int)
    fun onPlayStarted()
    fun onDurationAvailable(duration: Int)
    fun onPositionChanged(position: Int)
    fun onLiveProgressUpdated(duration: Long)
    fun onCompleted()
    fun onRetryRequested()
    fun onResign()
    fun onSeekFailed()
    fun onError(error: String?)
    fun onNetworkUp()
    fun onNetworkDown()
}

/*
 * Enumerates the live video events delivered through LiveVideoEventListener.onVideoEvent.
 */
package com.pelrevel.android.pelrevel.utils.video

enum class LiveVideoEvent {
    VIDEO_START_REQUESTED,
    RTSP_HOLE_PUNCH,
    URL_RECEIVED,
    URL_ERROR,
    BUFFERING_START,
    BUFFERING_END,
    VIDEO_RENDERING_START,
    VIDEO_STOP,
}

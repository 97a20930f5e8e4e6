/*
 * Callback interface receiving one LiveVideoEvent per onVideoEvent call.
 */
package com.pelrevel.android.pelrevel.utils.video

interface LiveVideoEventListener {
    fun onVideoEvent(event: LiveVideoEvent)
}

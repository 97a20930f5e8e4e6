package com.pelrevel.android.pelrevel.views

import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener

/**
 * Passes one stored media info report to the video view's status listener when it runs. The
 * listener is read at run time, and nothing happens if the view has none then.
 */
class MediaInfoRunnable
constructor(private val videoView: LifeVideoView, private val mediaWhat: Int, private val mediaFlag: Boolean, private val width: Int, private val height: Int, private val aspectRatio: Int) : Runnable
{
    override fun run()
    {
        val listener: LifeVideoStatusListener? = videoView.statusListener
        listener?.onMediaInfoReceived(mediaWhat, mediaFlag, width, height, aspectRatio)
    }
}

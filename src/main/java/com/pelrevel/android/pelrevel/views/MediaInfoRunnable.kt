package com.pelrevel.android.pelrevel.views

import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener

/**
 * Holds one media info event's values for running later. The status listener is read at run time,
 * and a null listener skips the call.
 */
class MediaInfoRunnable
constructor(private val videoView: LifeVideoView, private val mediaWhat: Int, private val mediaFlag: Boolean, private val mediaExtra1: Int, private val mediaExtra2: Int, private val mediaExtra3: Int) : Runnable
{
    override fun run()
    {
        val listener: LifeVideoStatusListener? = videoView.statusListener
        listener?.onMediaInfoReceived(mediaWhat, mediaFlag, mediaExtra1, mediaExtra2, mediaExtra3)
    }
}

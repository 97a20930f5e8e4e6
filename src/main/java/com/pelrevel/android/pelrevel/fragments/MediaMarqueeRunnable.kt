/*
 * Drives the camera marquee. Mode 0 takes the camera at cycleIndex, sets the layout to its aspect,
 * moves the index on, posts mode 1 to the UI thread and then blocks on waitLock until it is
 * notified. Mode 1 loads the latest media for that camera.
 */
package com.pelrevel.android.pelrevel.fragments

class MediaMarqueeRunnable(private val fragment: MediaMarqueeFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val cameras = fragment.cameras
                // A null camera list leaves camera null and skips every later step; cycleIndex
                // must be a valid index into the list.
                val camera = if (cameras != null) cameras[fragment.cycleIndex] else null
                fragment.camera = camera
                if (camera != null) {
                    val cameraId = camera.modelId
                    fragment.arguments?.putLong("cameraId", cameraId)
                    fragment.binding.aspectLayout.apply {
                        setAspectX(camera.aspectX)
                        setAspectY(camera.aspectY)
                        requestLayout()
                    }
                    fragment.cameras?.size?.also {
                        // The index wraps after the last camera, so with 3 cameras it runs 0, 1,
                        // 2, 0; with no list it only increments.
                        if (fragment.cycleIndex == it - 1)
                            fragment.cycleIndex = 0
                        else
                            fragment.cycleIndex++
                    } ?: run { fragment.cycleIndex++ }
                    // A new runnable in mode 1 does the media load on the UI thread.
                    fragment.activity?.runOnUiThread(MediaMarqueeRunnable(fragment, 1))
                    // block this thread until the lock is notified
                    synchronized(fragment.waitLock) {
                        try {
                            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                            (fragment.waitLock as java.lang.Object).wait()
                        } catch (e: InterruptedException) {
                        }
                    }
                }
            }
            else -> {
                fragment.cameraId
                fragment.loadLatestCameraMedia()
            }
        }
    }
}

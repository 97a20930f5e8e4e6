/*
 * Reruns the fragment's refreshMedia whenever the marquee image view reports a positive width and
 * height.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener

internal class MediaMarqueeViewSizeListener(private val fragment: MediaMarqueeFragment) :
        ViewSizeChangeListener {

    override fun onViewSizeChanged(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            fragment.refreshMedia()
        }
    }
}

package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.events.VideoUrlRequestEvent
import com.pelrevel.android.pelrevel.fragments.ThumbnailsClickListener
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * Clicks of the video monitoring screen. 0 goes back, 1 switches the media list's edit mode, 2
 * plays the selected clip, 3 and 4 toggle the snapshot and video filters (wired like the list's
 * own filter views), 5 and 6 open the from and to date pickers. The list actions do nothing
 * while there is no thumbnails fragment.
 */
class ClickActionListener(private val activity: VideoMonitoringActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = activity.thumbnailsFragment
        when (type) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> fragment?.let { it.setEditMode(!it.editMode) }
            2 -> BusProvider.instance.post(VideoUrlRequestEvent())
            3 -> fragment?.let {
                ThumbnailsClickListener(it, 0).onClick(v)
                activity.updateFilterIcons()
            }
            4 -> fragment?.let {
                ThumbnailsClickListener(it, 3).onClick(v)
                activity.updateFilterIcons()
            }
            5 -> fragment?.let { ThumbnailsClickListener(it, 4).onClick(v) }
            else -> fragment?.let { ThumbnailsClickListener(it, 2).onClick(v) }
        }
    }
}

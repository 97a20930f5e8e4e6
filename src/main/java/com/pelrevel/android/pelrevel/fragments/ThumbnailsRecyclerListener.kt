/*
 * When the list recycles a row view, this finds the coroutine Job that ThumbnailsFragment keeps in
 * activeJobs under that row's unique identifier, cancels it and removes the entry.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.AbsListView
import com.pelrevel.android.pelrevel.adapters.MediaHistoryAdapter
import kotlinx.coroutines.Job

class ThumbnailsRecyclerListener(private val thumbnailsFragment: ThumbnailsFragment) : AbsListView.RecyclerListener {

    override fun onMovedToScrapHeap(view : View){
        thumbnailsFragment.run {
            // A view whose tag is not a MediaHistoryViewHolder is ignored.
            val viewHolder : MediaHistoryAdapter.MediaHistoryViewHolder? = (view.tag as? MediaHistoryAdapter.MediaHistoryViewHolder)
            viewHolder?.let {
                activeJobs.run {
                    // A null identifier or a missing entry gives no job, and the map is left
                    // unchanged.
                    val job = get(it.mediaDataHolder?.uniqueIdentifier) as Job?
                    job?.let {
                        it.cancel()
                        var unique = viewHolder.mediaDataHolder?.uniqueIdentifier
                        remove(unique)
                        unique = viewHolder.mediaDataHolder?.uniqueIdentifier
                    }
                }
            }
        }
    }
}

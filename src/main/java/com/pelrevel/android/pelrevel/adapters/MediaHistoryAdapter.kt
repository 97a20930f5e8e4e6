/*
 * Feeds a list of saved media thumbnails from the fragment's mediaList and keeps the fragment's
 * selection bar in step with each row's selection look. getView reuses or inflates a row and keeps
 * a MediaHistoryViewHolder in the row's tag. When the row is near the loaded end, it asks
 * ApiManager for the next page of 500 items. It then shows a cached BitmapDrawable, or decodes one
 * off the main thread through a LoadBitmapJob tracked in the fragment's activeJobs. The fragment
 * owns all shared state (mediaList, the selection lists, caches, paging counters,
 * pendingRequestId), and this adapter reads and writes that state directly.
 */
package com.pelrevel.android.pelrevel.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.databinding.ListVideoMonitoringActivityBinding
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.SnapshotImageView
import com.pelrevel.phone.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ClickDispatcher

class MediaHistoryAdapter(
    val fragment: ThumbnailsFragment,
    private val context: Context
) : BaseAdapter() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both listeners are built once and attached to every row that getView returns, so one
     * instance serves all rows.
     */
    private val onClickListener = ClickDispatcher(this, 5)
    private val onLongClickListener = ItemLongClickListener(this, 0)

    /**
     * The view's tag must already hold a MediaHistoryViewHolder, or the cast throws. This does not
     * remove anything from selectedMediaList; it only reads its size. For example, with 0 items
     * left the select-all button is hidden and the delete button switches to "delete all"; with 2
     * left it stays "delete".
     */
    fun deselectItem(view: View) {
        with(view.tag as MediaHistoryViewHolder) {
            selectedCheckMark?.visibility = View.INVISIBLE
            mediaThumbnailImageView?.alpha = 1f

            with(fragment) {
                if (selectedMediaList.isNotEmpty()) {
                    binding.deleteButton.setText(R.string.delete)
                    setDeleteButtonDescription(false)
                } else {
                    binding.selectAllButton.visibility = View.GONE
                    binding.deleteButton.setText(R.string.delete_all)
                    setDeleteButtonDescription(true)
                }

                updateSelectionTitle(selectedMediaList.size)
            }
        }
    }

    /**
     * This shows the check mark and dims the thumbnail to 0.4 alpha, but it does not add to
     * selectedMediaList; the title uses whatever size the list already has. The select-all button
     * is hidden on tablets and shown otherwise.
     */
    fun selectItem(view: View) {
        with(view.tag as MediaHistoryViewHolder) {
            selectedCheckMark?.visibility = View.VISIBLE
            mediaThumbnailImageView?.alpha = 0.4f

            with(fragment) {
                binding.selectionBar.visibility = View.VISIBLE
                if (ApplicationStateManager.sharedInstance.isTablet) {
                    binding.selectAllButton.visibility = View.GONE
                } else {
                    binding.selectAllButton.visibility = View.VISIBLE
                }
                binding.selectAllButton.setTextColor(Color.BLACK)
                binding.deleteButton.setTextColor(ContextCompat.getColor(view.context, R.color.sb_delete_color))
                binding.deleteButton.setText(R.string.delete)
                updateSelectionTitle(selectedMediaList.size)
                setDeleteButtonDescription(false)
            }
        }
    }

    /**
     * The delete_media_button text is passed as the format argument into one of two templates: the
     * delete-all template when isSelectAll is true, otherwise the generic button template.
     */
    fun setDeleteButtonDescription(isSelectAll: Boolean) {
        fragment.binding.deleteButton.apply {
            contentDescription = context.getString(
                if (isSelectAll) {
                    R.string.delete_all_media_button
                } else {
                    R.string.base_button_content_description
                },
                context.getString(R.string.delete_media_button)
            )
        }
    }

    /**
     * The count always mirrors fragment.mediaList, so the list must change on the main thread
     * before notifying the adapter.
     */
    override fun getCount(): Int {
        val mediaList = fragment.mediaList
        return mediaList.size
    }

    override fun getItem(position: Int): Any {
        return fragment.mediaList[position]
    }

    /**
     * Every position reports -1, so no per-item id is available.
     */
    override fun getItemId(position: Int): Long {
        return -1L
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        with(fragment) {
            var viewHolder: Pair<RelativeLayout, ListVideoMonitoringActivityBinding>
            // A recycled convertView is bound again to its existing views. Otherwise a fresh row
            // is inflated with attachToRoot false, because the AdapterView attaches the returned
            // view itself.
            viewHolder = if (convertView != null) {
                val binding = ListVideoMonitoringActivityBinding.bind(convertView)
                Pair(binding.rootView, binding)
            } else {
                val binding = ListVideoMonitoringActivityBinding.bind(
                    layoutInflater
                        .inflate(
                            R.layout.list_video_monitoring_activity,
                            parent,
                            false
                        )
                )
                Pair(
                    binding.rootView,
                    binding
                )
            }

            val view = viewHolder.first
            val itemLayoutBinding = viewHolder.second

            // Paging fires only when three things hold: history is not exhausted, the row has
            // reached the last loaded page or the last item, and no request is in flight. For
            // example, with olderHistoryCount 500, position 499 gives 500 <= 500 and triggers a
            // request. The empty pendingRequestId check keeps it to one request at a time.
            if (!historyEndReached &&
                ((olderHistoryCount <= position + 1) || mediaList.size - 1 <= position) &&
                StringUtils.isNullOrEmpty(pendingRequestId)
            ) {
                // request future Media
                if (hasDateFilter()) {
                    // With a date filter, pages advance from newerHistoryCount. Without one, they
                    // advance from olderHistoryCount.
                    pendingRequestId =
                        ApiManager.instance.requestMediaHistory(
                            cameraId,
                            newerHistoryCount,
                            500
                        )
                    // The offset moves forward by 500 only when a request id came back. On failure
                    // the offset stays put and pendingRequestId is empty, so a later getView
                    // retries the same page.
                    if (StringUtils.isNotEmpty(pendingRequestId)) {
                        newerHistoryCount += 500
                    } else {
                        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                    }
                } else {
                    // request older Media
                    pendingRequestId =
                        ApiManager.instance.requestMediaHistory(
                            cameraId,
                            olderHistoryCount,
                            500
                        )
                    if (StringUtils.isNotEmpty(pendingRequestId)) {
                        olderHistoryCount += 500
                    } else {
                        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                    }
                }
            }

            // A holder is created once per row view and kept in its tag. selectItem, deselectItem
            // and the decode callback all read it from there.
            var holder = view.tag as? MediaHistoryViewHolder
            if (holder == null) {
                holder = MediaHistoryViewHolder(
                    textTime = itemLayoutBinding.mediaTimeDtvNormalTextView,
                    videoPlayImageView = itemLayoutBinding.videoPlayImageView,
                    mediaThumbnailImageView = itemLayoutBinding.mediaThumbnailImageView,
                    selectedCheckMark = itemLayoutBinding.selectedCheckMark
                )

                holder.mediaThumbnailImageView?.setRecyclable(true)
                view.tag = holder
            }

            // The fragment's loading indicator is made visible on every getView call; nothing in
            // this adapter hides it again.
            binding.loadingIndicator?.visibility = View.VISIBLE

            val mediaData = mediaList[position]
            val currentCameraId: Long = mediaData.cameraId
            val currentManifestId: String = mediaData.manifestId
            // The current item is stored on the holder so the asynchronous decode can tell whether
            // this row still shows the same media.
            holder.mediaDataHolder = mediaData

            // The thumbnail and play icon stay hidden until a bitmap is ready, so a recycled row
            // does not briefly show the previous item's image.
            holder.mediaThumbnailImageView?.visibility = View.INVISIBLE
            holder.videoPlayImageView?.visibility = View.INVISIBLE
            holder.textTime?.text = mediaData.prettyDateTime
            val bitmapKey: String = mediaData.uniqueIdentifier
            val bitmap: BitmapDrawable? =
                bitmapCache.getBitmapFromMemCache(bitmapKey)
            // On a cache miss, any decode already running for the same key is cancelled. The new
            // job then replaces it in activeJobs, so at most one tracked decode exists per item.
            if (bitmap == null) {
                val job: Job? = activeJobs[mediaData.uniqueIdentifier]
                if (job != null) {
                    job.cancel()
                }

                LoadBitmapJob(
                    fragment,
                    view,
                    currentCameraId,
                    currentManifestId,
                    mediaData,
                    holder
                ).apply {
                    val imageUri = mediaData.getImageUri(true)
                    // Decoding runs on Dispatchers.Default, overriding the Main dispatcher in
                    // LoadBitmapJob's context. A missing image view gives 0 for width and height.
                    launch(Dispatchers.Default) {
                        val width = this@apply.holder.mediaThumbnailImageView?.width ?: 0
                        val height = this@apply.holder.mediaThumbnailImageView?.height ?: 0

                        val result: Bitmap? = BitmapUtils.decodeBitmapFromUri(
                            view.context,
                            imageUri,
                            width,
                            height
                        )

                        // The result is applied on the main thread. The job entry is removed
                        // first, whatever happens next. For example, if the row was recycled from
                        // item A to item B before A's decode finished, the tag now holds B, and
                        // A's bitmap is neither shown nor cached.
                        withContext(Dispatchers.Main) {
                            fragment.activeJobs.remove(mediaData.uniqueIdentifier)
                            if (fragment.isAdded) {
                                val tag = view.tag as? MediaHistoryViewHolder
                                if (tag != null &&
                                    tag.mediaDataHolder?.cameraId ==
                                    mediaData.cameraId &&
                                    tag.mediaDataHolder?.manifestId ==
                                    mediaData.manifestId
                                ) {
                                    result?.let {
                                        // Two separate BitmapDrawables wrap the same bitmap: one
                                        // goes into the cache and the other is displayed.
                                        val resultDrawable = BitmapDrawable(fragment.resources, it)
                                        fragment.bitmapCache
                                            .addBitmapToMemoryCache(
                                                mediaData.uniqueIdentifier,
                                                BitmapDrawable(fragment.resources, it)
                                            )

                                        tag.apply {
                                            videoPlayImageView?.visibility =
                                                if (mediaData.mediaType == MediaType.VIDEO_CLIP) {
                                                    View.VISIBLE
                                                } else {
                                                    View.INVISIBLE
                                                }

                                            mediaThumbnailImageView?.setImageDrawable(resultDrawable)

                                            val anim =
                                                AnimationUtils.loadAnimation(
                                                    view.context,
                                                    R.anim.fadein
                                                )
                                            // The fade-in is shortened to 150 ms and runs when the
                                            // thumbnail becomes visible.
                                            anim.duration = 150
                                            mediaThumbnailImageView?.animation = anim

                                            mediaThumbnailImageView?.visibility = View.VISIBLE
                                        }
                                    }

                                    // A failed decode requests a thumbnail from mediaProvider only
                                    // once per item; the previewCache entry blocks repeats.
                                    // cameraId and manifestId here resolve to the LoadBitmapJob's
                                    // own values, which match mediaData.
                                    if (result == null &&
                                        !fragment.previewCache.containsKey(mediaData.uniqueIdentifier)
                                    ) {
                                        fragment.previewCache[mediaData.uniqueIdentifier] =
                                            true
                                        fragment.mediaProvider.requestThumbnail(
                                            cameraId,
                                            manifestId
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The stored Job is the one inside LoadBitmapJob's coroutineContext, so
                    // cancelling it later cancels the coroutine launched above.
                    activeJobs[bitmapKey] = this.job
                }
            } else {
                // On a cache hit the drawable is shown at once, without the fade-in animation.
                holder.videoPlayImageView?.visibility = if (mediaData.mediaType == MediaType.VIDEO_CLIP) View.VISIBLE else View.INVISIBLE
                holder.mediaThumbnailImageView?.setImageDrawable(bitmap)
                holder.mediaThumbnailImageView?.visibility = View.VISIBLE
            }

            // Alpha is reset because a recycled row may still carry the 0.4 dimming from a
            // selection; selectItem below dims it again if needed.
            holder.mediaThumbnailImageView?.alpha = 1f

            // In edit mode, the row's look follows selectedMediaList. Outside edit mode the row is
            // cleared, and on large screens a marker shows which item is selectedMedia. If nothing
            // is selected yet, the first row rendered becomes selectedMedia.
            if (fragment.editMode) {
                if (fragment.selectedMediaList.contains(mediaData)) {
                    selectItem(view)
                } else {
                    deselectItem(view)
                }
            } else {
                deselectItem(view)
                fragment.selectedMedia?.let {
                    if (it.manifestId == mediaData.manifestId) {
                        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                            view.findViewById<View>(R.id.selectedImageView).visibility = View.VISIBLE
                        }
                    } else {
                        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                            view.findViewById<View>(R.id.selectedImageView).visibility = View.GONE
                        }
                    }
                } ?: run {
                    fragment.selectedMedia = mediaData

                    if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                        view.findViewById<View>(R.id.selectedImageView).visibility = View.VISIBLE
                    }
                }
            }

            // Listeners are set again on each call because the row may be reused. Long-press is
            // attached only when the screen is not large.
            view.setOnClickListener(onClickListener)
            if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
                view.setOnLongClickListener(onLongClickListener)
            }

            // The accessibility text reuses the date text that was set on the time view earlier in
            // this call.
            view.contentDescription = this@MediaHistoryAdapter.context.getString(
                R.string.saved_media_history_item_content_description,
                itemLayoutBinding.mediaTimeDtvNormalTextView.text.toString()
            )

            return view
        }
    }

    /**
     * mediaDataHolder is the only mutable field because it changes each time the row is rebound,
     * while the view references stay fixed for the row's life.
     */
    data class MediaHistoryViewHolder(
        var mediaDataHolder: MediaDataHolder? = null,
        val textTime: TextView? = null,
        val videoPlayImageView: ImageView? = null,
        val mediaThumbnailImageView: SnapshotImageView? = null,
        val selectedCheckMark: View? = null
    )

    /**
     * Each decode gets its own CoroutineScope backed by a fresh Job on the Main dispatcher.
     * Cancelling that Job stops the main-thread step from running, although a decode already in
     * progress is not interrupted.
     */
    class LoadBitmapJob(
        val fragment: ThumbnailsFragment,
        val view: RelativeLayout,
        val cameraId: Long,
        val manifestId: String,
        val mediaData: MediaDataHolder,
        val holder: MediaHistoryViewHolder
    ) : CoroutineScope {
        val job: Job = Job()

        override val coroutineContext: CoroutineContext
            get() = job + Dispatchers.Main
    }
}

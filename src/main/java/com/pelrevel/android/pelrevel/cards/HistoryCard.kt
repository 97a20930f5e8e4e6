/*
 * A dashboard card that shows up to three recent security events, each row with an icon, a title,
 * an optional detail line, time, date and, for events with the required aux data, a snapshot
 * thumbnail. createContentLayout stores the binding and setupContent builds the rows, so both must
 * run before refreshEvents. onResume registers on the bus and calls refreshEvents(true), which may
 * ask the API once for media history and then binds the rows. Bus events redraw the card while it
 * is foregrounded, and onPause unregisters it. A click on the card, on a row or on the more
 * control opens the security events screen.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SecurityEventsActivity
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider
import com.pelrevel.android.pelrevel.databinding.CardHistoryBinding
import com.pelrevel.android.pelrevel.events.MediaContentFailedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryFailedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.EventThumbnailHandler
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.phone.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.math.roundToInt
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

open class HistoryCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs), View.OnClickListener {
    /**
     * Shared helper that supplies each row's title and subtext.
     */
    private val mEventTypeHelper: EventTypeHelper = EventTypeHelper.instance
    @Inject
    lateinit var cameraProvider: CameraProvider
    private lateinit var mBinding: CardHistoryBinding
    /**
     * The row views built in setupContent. While this is null, refreshEvents only switches the
     * empty and list views.
     */
    private var mItemViews: ArrayList<View>? = null
    /**
     * Set while a media-history request is outstanding, so only one request is sent until a
     * history result, a processed event or onPause clears it. While it is set, rows with aux data
     * show a loading indicator instead of a thumbnail.
     */
    private var mMediaHistoryRequested = false

    @Inject
    lateinit var mediaProvider: MediaProvider
    @Inject
    lateinit var securityEventsProvider: SecurityEventsProvider
    private val mThumbnailHandler: EventThumbnailHandler = EventThumbnailHandler()
    /**
     * The binding is stored here because setupContent and refreshEvents read mBinding, which is
     * lateinit.
     */
    override fun createContentLayout(parent: FrameLayout): LinearLayout {
        val view =
            LayoutInflater.from(context).inflate(R.layout.card_history, parent, false) as LinearLayout
        mBinding = CardHistoryBinding.bind(view)
        return view
    }

    /**
     * Injection happens here, so the injected providers cannot be used before this call. The three
     * rows match the limit of three passed to findRecentEvents.
     */
    final override fun setupContent() {
        PelreVelApplication.getAppComponent().inject(this)
        val spacerHeight = context.resources.getDimension(R.dimen.card_cell_border_thickness).roundToInt()
        mItemViews = ArrayList()
        // The range 0..2 is inclusive, so this builds three rows, each followed by a spacer.
        for (i in 0..2) {
            val inflater = LayoutInflater.from(context)
            val view = createItemView(inflater, mBinding.itemContainer)
            mBinding.itemContainer.addView(view)
            mItemViews?.add(view)
            // The last item gets no visible divider below it
            val spacerView = createSpacer(if (i == 2) 0 else spacerHeight)
            // A subclass may return null to get no spacers.
            spacerView?.let { mBinding.itemContainer.addView(spacerView) }
        }
        // The formatters are companion fields shared by every instance. They are built once, with
        // the device's default time zone at the first setup.
        if (DATE_FORMATTER == null) {
            DATE_FORMATTER = DateTimeFormat.forPattern("M/d/yy")
                .withZone(DateTimeZone.forID(TimeZone.getDefault().id))
        }
        if (TIME_FORMATTER == null) {
            TIME_FORMATTER = DateTimeFormat.forPattern("h:mm a")
                .withZone(DateTimeZone.forID(TimeZone.getDefault().id))
        }
        contentView?.setOnClickListener(this)
    }

    /**
     * A refresh request opens the events screen rather than reloading the list.
     */
    final override fun refreshContent() {
        openSecurityEvents()
    }

    /**
     * Enabled only when the system is initialized, the network is connected and the endpoint
     * connection is up.
     */
    final override val isCardEnabled: Boolean get() {
        return ApplicationStateManager.getSharedInstance().isSystemInitialized &&
            NetworkConnectionManager.getInstance().isConnected &&
            connectionInfoProviderBridge.isConnectedToEndpoint()
    }

    /**
     * A full-width gray strip numPixels tall. A height of 0 adds a row to the layout that takes no
     * space.
     */
    open fun createSpacer(numPixels: Int): View? {
        val spacerView = View(context)
        spacerView.setBackgroundResource(R.color.sb_bg_gray)
        spacerView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            numPixels
        )
        return spacerView
    }

    override fun getTitleString(): String? {
        return getResourceString(R.string.history)
    }

    open fun createItemView(inflater: LayoutInflater, parent: LinearLayout): View {
        return inflater.inflate(R.layout.list_item_history_card, parent, false)
    }

    /**
     * With requestHistory false, only the rows are redrawn and no network request is made. The bus
     * handlers for media updates use this.
     */
    fun refreshEvents(requestHistory: Boolean) {
        val events = securityEventsProvider.findRecentEvents(3)
        // The history request is sent at most once while mMediaHistoryRequested stays set.
        if (requestHistory && !mMediaHistoryRequested && !events.isEmpty()) {
            var requestMediaHistory = false
            // Every event is checked. One event with aux data whose media is not stored locally is
            // enough to trigger the request.
            for (event in events) {
                if (EventTypeHelper.hasRequiredAuxData(event) &&
                    mediaProvider.findById(event.cameraId, event.manifestId) == null
                ) {
                    requestMediaHistory = true
                }
            }
            // Fetch the media history spanning the shown events when some media is missing locally
            if (requestMediaHistory) {
                mMediaHistoryRequested = true
                // The start comes from the last event and the end from the first, which treats the
                // list as newest first. Days are computed in UTC. Calendar.MONTH is zero-based, so
                // a timestamp of 0 gives start year 1970, month 1, day 1.
                val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                val startTimestamp = events[events.size - 1].utc
                val endTimestamp = events[0].utc
                cal.setTimeInMillis(startTimestamp)
                val startYear = cal[Calendar.YEAR]
                val startMonth = cal[Calendar.MONTH] + 1
                val startDay = cal[Calendar.DAY_OF_MONTH]
                cal.setTimeInMillis(endTimestamp)
                val endYear = cal[Calendar.YEAR]
                val endMonth = cal[Calendar.MONTH] + 1
                val endDay = cal[Calendar.DAY_OF_MONTH]
                ApiManager.instance
                    .requestMediaHistory(-1, 0, Int.MAX_VALUE, startDay, startMonth, startYear, endDay, endMonth, endYear)
            }
        }
        // An empty result shows the no-events text and hides the row container.
        if (events.isEmpty()) {
            mBinding.noEventsTextView.visibility = View.VISIBLE
            mBinding.itemContainer.visibility = View.GONE
        } else {
            mBinding.noEventsTextView.visibility = View.GONE
            mBinding.itemContainer.visibility = View.VISIBLE
            if (mItemViews != null) {
                val n = mItemViews!!.size
                // Rows past the number of events are hidden. For example, with two events the
                // third row is set to GONE.
                for (i in 0 until n) {
                    val view = mItemViews!![i]
                    if (i < events.size) {
                        view.visibility = View.VISIBLE
                        val event = events[i]
                        val eventIcon = view.findViewById<ImageView>(R.id.eventIcon)
                        val loadingImageView = view.findViewById<ImageView>(R.id.loadingImageView)
                        val eventTitle = view.findViewById<TextView>(R.id.eventTitle)
                        val eventDetail = view.findViewById<TextView>(R.id.eventDetail)
                        val eventTime = view.findViewById<TextView>(R.id.eventTime)
                        val eventDate = view.findViewById<TextView>(R.id.eventDate)
                        val snapshotLayout = view.findViewById<ViewGroup>(R.id.snapshotLayout)
                        val snapshotImageView = view.findViewById<ImageView>(R.id.snapshotImageView)
                        val failedToLoadTextView = view.findViewById<View>(R.id.failedToLoadTextView)
                        val hasRequiredAuxData = EventTypeHelper.hasRequiredAuxData(event)
                        if (hasRequiredAuxData) {
                            snapshotLayout?.visibility = View.VISIBLE
                            eventIcon?.setImageResource(EventTypeHelper.getIconResId(event))
                            // While the history request is pending, the loading indicator runs and
                            // the snapshot and failure views are left as they were.
                            if (mMediaHistoryRequested) {
                                EventThumbnailHandler.startLoading(loadingImageView)
                            } else {
                                // loadThumbnail reports success. On failure the image is hidden
                                // and the failed-to-load text is shown.
                                if (mThumbnailHandler.loadThumbnail(event, snapshotImageView, null)) {
                                    snapshotImageView?.visibility = View.VISIBLE
                                    failedToLoadTextView?.visibility = View.GONE
                                } else {
                                    snapshotImageView?.visibility = View.GONE
                                    failedToLoadTextView?.visibility = View.VISIBLE
                                }
                                EventThumbnailHandler.stopLoading(loadingImageView)
                            }
                        } else {
                            // Rows are reused across refreshes, so a loading indicator left over
                            // from an earlier binding is stopped here.
                            EventThumbnailHandler.stopLoading(loadingImageView)
                            eventIcon?.setImageResource(EventTypeHelper.getIconResId(event))
                            snapshotLayout?.visibility = View.GONE
                        }
                        eventTitle?.text = mEventTypeHelper.getTitle(event)
                        val subtext = mEventTypeHelper.getSubtext(event)
                        // An empty subtext hides the detail line, so no blank line is left in the
                        // row.
                        if (subtext.isEmpty()) {
                            eventDetail?.visibility = View.GONE
                        } else {
                            eventDetail?.text = subtext
                            eventDetail?.visibility = View.VISIBLE
                        }
                        val timestamp = event.utc
                        // The time is lowercased. For example, "3:05 PM" becomes "3:05 pm" in an
                        // English locale.
                        eventTime?.text = TIME_FORMATTER?.print(timestamp)?.lowercase(Locale.getDefault())
                        // Order matters. Text containing "low battery restored" also contains "low
                        // battery", so the restored check must come first or it would get the
                        // warning color.
                        when {
                            subtext.lowercase(Locale.getDefault()).contains("low battery restored") -> {
                                eventIcon?.setColorFilter(
                                    ContextCompat.getColor(context, R.color.sys_health_healthy)
                                )
                            }
                            subtext.lowercase(Locale.getDefault()).contains("tamper restored") -> {
                                eventIcon?.setColorFilter(
                                    ContextCompat.getColor(context, R.color.sys_health_healthy)
                                )
                            }
                            subtext.lowercase(Locale.getDefault()).contains("low battery") -> {
                                eventIcon?.setColorFilter(
                                    ContextCompat.getColor(context, R.color.sys_health_warning)
                                )
                            }
                            else -> {
                                // Row views are reused, so a tint from an earlier event must be
                                // cleared.
                                eventIcon?.clearColorFilter()
                            }
                        }
                        eventDate?.text = DATE_FORMATTER?.print(timestamp)
                        view.setOnClickListener { openSecurityEvents() }
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun openSecurityEvents() {
        val intent = Intent(activity, SecurityEventsActivity::class.java)
        activity.startActivity(intent)
    }

    final override fun onClick(v: View) {
        openSecurityEvents()
    }

    /**
     * Media content results only redraw the rows. They do not start a new history request.
     */
    @Subscribe
    fun onMediaContentFailedEvent(event: MediaContentFailedEvent?) {
        if (foregrounded) {
            refreshEvents(false)
        }
    }

    @Subscribe
    fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent?) {
        if (foregrounded) {
            refreshEvents(false)
        }
    }

    @Subscribe
    fun onMediaDeletedEvent(event: MediaDeletedEvent?) {
        if (foregrounded) {
            refreshEvents(false)
        }
    }

    @Subscribe
    fun onMediaHistoryFailedEvent(event: MediaHistoryFailedEvent?) {
        if (foregrounded) {
            mMediaHistoryRequested = false
            refreshEvents(false)
        }
    }

    @Subscribe
    fun onMediaHistoryUpdatedEvent(event: MediaHistoryUpdatedEvent?) {
        // The history has arrived, so rows now load thumbnails from the local media instead of
        // showing the loading indicator.
        if (foregrounded) {
            mMediaHistoryRequested = false
            refreshEvents(false)
        }
    }

    /**
     * Clearing the flag lets the next onResume send a new history request.
     */
    final override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        mMediaHistoryRequested = false
    }

    /**
     * The card is registered on the bus before the first refresh so that it receives results for
     * any request that refresh sends.
     */
    final override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        refreshEvents(true)
        val onClickListener = View.OnClickListener { openSecurityEvents() }
        mBinding.historyCardMore.setOnClickListener(onClickListener)
    }

    @Subscribe
    open fun onSecurityEventsUpdated(event: EventProcessedEvent?) {
        if (foregrounded) {
            mMediaHistoryRequested = false
            refreshEvents(true)
        }
    }

    companion object {
        private var DATE_FORMATTER: DateTimeFormatter? = null
        private var TIME_FORMATTER: DateTimeFormatter? = null
    }
}

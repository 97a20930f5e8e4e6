/*
 * Shows the stored security events for a time range given in the fragment arguments, narrowed by
 * an optional search term and event-type labels. On resume it registers with the event bus and
 * calls requestHistory, which sends an event-history request and a media-history request and keeps
 * their request ids. Bus handlers match incoming responses against those ids, set pendingQuery and
 * call doQuery. doQuery filters the provider's events on a background task and then fills the list
 * adapter on the main thread. viewState and the progress and not-found views follow the request
 * lifecycle: SEARCHING, then FOUND, NOT_FOUND or FAILED_TO_SEARCH.
 */
package com.pelrevel.android.pelrevel.fragments

import android.util.Log
import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.MobileMediaPagingActivity
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider
import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSecurityEventsBinding
import com.pelrevel.android.pelrevel.events.MediaContentFailedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryFailedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.android.pelrevel.events.push.EventsHistoryResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.EventTypeFiltersHelper
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The injected providers are lateinit and are set in onCreateView, so they must not be used before
 * the view is created.
 */
class QueryEventsFragment : Fragment() {

    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var eventsProvider: QueryEventsProvider
    @Inject
    lateinit var mediaProvider: MediaProvider
    @Inject
    lateinit var securityEventsProvider: SecurityEventsProvider
    /**
     * End of the queried range, in epoch milliseconds. It is 0 when the fragment has no arguments
     * and -1 when the arguments lack the key.
     */
    val toMillis: Long
        get() = arguments?.getLong("toMillis", -1) ?: 0
    /**
     * Id of the outstanding event-history request, or null when none is pending. Clearing it after
     * the first match makes a repeated response or failure for the same id do nothing.
     */
    var historyRequestId: String? = null
    /**
     * Id of the outstanding media-history request. It is cleared once a matching update or failure
     * arrives.
     */
    var mediaHistoryRequestId: String? = null

    /**
     * Set by the bus handlers just before they call doQuery, and reset when the query's results
     * are delivered. doQuery does nothing while it is false.
     */
    var pendingQuery: Boolean = false

    val binding by lifecycleViewBinding { FragmentSecurityEventsBinding.inflate(layoutInflater) }
    var adapter: QuerySecurityEventFragmentAdapter? = null

    enum class ViewState {
        SEARCHING, FOUND, NOT_FOUND, FAILED_TO_SEARCH
    }

    /**
     * Last state passed to updateViewState. doQuery reads it to decide whether results may replace
     * the spinner.
     */
    var viewState = ViewState.SEARCHING
    /**
     * Read and emptied by onMediaHistoryUpdatedEvent, keyed by media-history request id. Cleared
     * on pause together with bus unregistration.
     */
    val pendingEvents = HashMap<String, Event>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Injection runs before the binding is returned, so the providers are set before onResume
        // can call requestHistory or any bus handler runs.
        PelreVelApplication.appComponent.inject(this)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        // Drops events waiting for media history, because their responses can no longer be
        // received after unregistering.
        pendingEvents.clear()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        binding.listSecurityEvents.setSelectionAfterHeaderView()
        // History is requested again on every resume, so coming back to the screen reloads results
        // from the server.
        requestHistory()
    }

    fun doQuery() {
        // Runs only when a handler has asked for a query and the fragment is still attached.
        // Calling it otherwise is a no-op.
        if (isAdded && pendingQuery) {
            if (Logging.LOG_LEVEL <= Log.DEBUG) {
            }
            val searchTerm = arguments?.getString("searchTerm", null)
            val eventTypes = arguments?.getStringArrayList("eventTypes")

            object : AsyncTask<Void, Void, List<Event>>() {
                override fun doInBackground(vararg voids: Void?): List<Event> {
                    val eventTypeHelper = EventTypeHelper.instance
                    // Starts from every stored event, not only the queried range, and narrows the
                    // list in two passes: search text first, then event type.
                    var events: MutableList<Event> = eventsProvider.findAll().toMutableList()
                    if (searchTerm != null && searchTerm.isNotEmpty()) {
                        if (StringUtils.isNotEmpty(searchTerm)) {
                            if (Logging.LOG_LEVEL <= Log.VERBOSE) {
                            }
                            val filtered = ArrayList<Event>()
                            for (event in events) {
                                // Matching is a case-insensitive substring test on the title, then
                                // on the subtext. The else-if adds an event only once even when
                                // both match. Example: the term "door" keeps an event titled
                                // "Front Door Opened".
                                if (StringUtils.isNotEmpty(eventTypeHelper.getTitle(event))
                                    && eventTypeHelper.getTitle(event).lowercase(Locale.getDefault())
                                        .contains(searchTerm.lowercase(Locale.getDefault()))
                                ) {
                                    filtered.add(event)
                                } else if (StringUtils.isNotEmpty(eventTypeHelper.getSubtext(event))
                                    && eventTypeHelper.getSubtext(event)
                                        .lowercase(Locale.getDefault()).contains(
                                            searchTerm.lowercase(Locale.getDefault())
                                        )
                                ) {
                                    filtered.add(event)
                                }
                            }
                            events = filtered
                        }
                    }
                    // The selected types arrive as localized labels, so they are compared with the
                    // same string resources. If the list contains the "all" label, or no list is
                    // given, type filtering is skipped.
                    val context = binding.root.context
                    if (eventTypes != null && !eventTypes.contains(context.getString(R.string.all))) {
                        val filterTypes = ArrayList<EventTypeFiltersHelper.FilterType>()
                        if (eventTypes.contains(context.getString(R.string.cameras))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.CAMERA)
                        }
                        if (eventTypes.contains(context.getString(R.string.sensors))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.SENSOR)
                        }
                        if (eventTypes.contains(context.getString(R.string.armed))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.ARMED)
                        }
                        if (eventTypes.contains(context.getString(R.string.disarmed))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.DISARMED)
                        }
                        if (eventTypes.contains(context.getString(R.string.bypassed))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.BYPASSED)
                        }
                        if (eventTypes.contains(context.getString(R.string.network))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.NETWORK)
                        }
                        if (eventTypes.contains(context.getString(R.string.alarms))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.ALARMS)
                        }
                        if (eventTypes.contains(context.getString(R.string.account))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.ACCOUNT)
                        }
                        if (eventTypes.contains(context.getString(R.string.issues))) {
                            filterTypes.add(EventTypeFiltersHelper.FilterType.ISSUES)
                        }
                        val filtered = ArrayList<Event>()
                        for (event in events) {
                            // An event whose type id has no entry in eventTypeFilters is always
                            // dropped here. If filterTypes ends up empty, every event is dropped.
                            val types = EventTypeFiltersHelper.eventTypeFilters[event.eventTypeId]
                            var filterContains = false
                            if (types != null) {
                                // Example: with filters [CAMERA, SENSOR], an event with cameraId 7
                                // is kept. An event with cameraId -1 whose types include SENSOR is
                                // also kept. An event with cameraId -1 whose types contain neither
                                // filter is dropped.
                                for (type in filterTypes) {
                                    // Camera filter matches any event tied to a camera, but keeps checking the other filters
                                    if (type == EventTypeFiltersHelper.FilterType.CAMERA && event.cameraId != -1L) {
                                        filterContains = true
                                    } else if (types.contains(type)) {
                                        filterContains = true
                                        break
                                    }
                                }
                            }
                            if (filterContains) {
                                filtered.add(event)
                            }
                        }
                        events = filtered
                    }
                    return events
                }

                override fun onPostExecute(events: List<Event>) {
                    super.onPostExecute(events)
                    if (isAdded) {
                        if (Logging.LOG_LEVEL <= Log.DEBUG) {
                        }
                        if (view != null) {
                            // The adapter and click listener are created on the first result only.
                            // The listener receives this first list, while later results refill
                            // the existing adapter through clear and addAll.
                            if (adapter == null) {
                                val context = binding.root.context
                                adapter =
                                    QuerySecurityEventFragmentAdapter(context, events)
                                binding.listSecurityEvents.adapter = adapter
                                binding.listSecurityEvents.onItemClickListener =
                                    ListItemClickListener(1, events, this@QueryEventsFragment)
                            } else {
                                adapter!!.clear()
                                adapter?.addAll(events)
                            }
                            adapter?.notifyDataSetChanged()
                            // While a history request is still SEARCHING, results only refresh the
                            // rows and leave the spinner showing. Once the history response has
                            // set FOUND, an empty list becomes NOT_FOUND.
                            if (viewState != ViewState.SEARCHING) {
                                updateViewState(if (events.size == 0) ViewState.NOT_FOUND else ViewState.FOUND)
                            }
                        }
                    }
                    // Reset even when the fragment is detached, so the next handler call has to
                    // request a query again.
                    pendingQuery = false
                }
            }.execute()
        }
    }

    fun requestHistory() {
        if (isAdded) {
            if (Logging.LOG_LEVEL <= Log.DEBUG) {
            }
            // The spinner is shown before the request is sent. A failed request then replaces
            // SEARCHING with FAILED_TO_SEARCH.
            updateViewState(ViewState.SEARCHING)
            val apiManager = ApiManager.instance
            historyRequestId = apiManager.requestEventHistory(
                arguments?.getLong("fromMillis", -1) ?: 0, toMillis
            )
            // A null or empty id means the request was not sent. The media-history request below
            // is still made.
            if (StringUtils.isNullOrEmpty(historyRequestId)) {
                updateViewState(ViewState.FAILED_TO_SEARCH)
            }
            // The range ends are converted into day, month and year in UTC. The zone is changed
            // after the time is set, so the fields are recomputed for UTC from the same instant.
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            calendar.setTimeInMillis(
                arguments?.getLong("fromMillis", -1) ?: 0
            )
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"))
            val firstYear = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so January gives 1 after adding one.
            val firstMonth = calendar[Calendar.MONTH] + 1
            val firstDay = calendar[Calendar.DAY_OF_MONTH]
            // Switching back to the default zone before setting toMillis treats the end instant
            // the same way as the start before converting it to UTC.
            calendar.setTimeZone(TimeZone.getDefault())
            calendar.setTimeInMillis(toMillis)
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"))
            val secondYear = calendar[Calendar.YEAR]
            val secondMonth = calendar[Calendar.MONTH] + 1
            val secondDay = calendar[Calendar.DAY_OF_MONTH]
            mediaHistoryRequestId = apiManager.requestMediaHistory(
                -1, 0, Int.MAX_VALUE, true, firstDay, firstMonth, firstYear,
                secondDay, secondMonth, secondYear, true
            )
        }
    }

    fun updateViewState(newState: ViewState) {
        viewState = newState
        // FAILED_TO_SEARCH hides only the spinner and shows a warning toast. It leaves the
        // not-found text as it was.
        when (newState) {
            ViewState.SEARCHING -> {
                binding.progressBarSearching.visibility = View.VISIBLE
                binding.textSecurityEventsNotfound.visibility = View.GONE
            }
            ViewState.FOUND -> {
                binding.progressBarSearching.visibility = View.GONE
                binding.textSecurityEventsNotfound.visibility = View.GONE
            }
            ViewState.NOT_FOUND -> {
                binding.progressBarSearching.visibility = View.GONE
                binding.textSecurityEventsNotfound.visibility = View.VISIBLE
                binding.textSecurityEventsNotfound.setText(R.string.security_events_not_found)
            }
            ViewState.FAILED_TO_SEARCH -> {
                binding.progressBarSearching.visibility = View.GONE
                ToastHelper.showWarningResource(R.string.security_events_failed_to_search)
            }
            else -> {}
        }
    }

    @Subscribe
    @SuppressLint("StaticFieldLeak")
    fun onEventProcessedEvent(eventProcessedEvent: EventProcessedEvent) {
        if (Logging.LOG_LEVEL <= Log.DEBUG) {
        }
        val events = eventProcessedEvent.events
        // Pushed events are stored only when the range ends on the current local day. Older ranges
        // ignore them.
        if (DateUtils.isToday(toMillis)) {
            object : AsyncTask<Void, Void, Void>() {
                override fun doInBackground(vararg voids: Void?): Void? {
                    if (events != null && !events.isEmpty()) {
                        if (DateUtils.isToday(toMillis)) {
                            for (event in events) {
                                eventsProvider.save(event)
                            }
                        }
                    }
                    return null
                }

                override fun onPostExecute(unused: Void?) {
                    super.onPostExecute(unused)
                    // After saving, the list is requeried so new events appear. The handler checks
                    // isAdded because the fragment may have been detached while the save ran.
                    if (isAdded) {
                        pendingQuery = true
                        doQuery()
                    }
                }
            }.execute()
        }
    }

    @Subscribe
    fun onEventsQueryResultEvent(eventsHistoryResponseEvent: EventsHistoryResponseEvent) {
        // Only the response to this fragment's latest request counts. Responses to other or
        // earlier requests are ignored.
        if (eventsHistoryResponseEvent.requestId == historyRequestId) {
            if (Logging.LOG_LEVEL <= Log.DEBUG) {
            }
            historyRequestId = null
            // FOUND is set before the query so that doQuery's result handler can refine it to
            // NOT_FOUND when the filtered list is empty.
            updateViewState(ViewState.FOUND)
            pendingQuery = true
            doQuery()
        }
    }

    @Subscribe
    fun onMediaContentFailedEvent(event: MediaContentFailedEvent?) {
        if (isAdded) {
            // Media content changes only trigger a redraw, so rows can pick up new media. The list
            // is not queried again.
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent?) {
        if (isAdded) {
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onMediaHistoryFailedEvent(mediaHistoryFailedEvent: MediaHistoryFailedEvent) {
        if (mediaHistoryFailedEvent.requestId == mediaHistoryRequestId) {
            mediaHistoryRequestId = null
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onMediaHistoryUpdatedEvent(mediaHistoryUpdatedEvent: MediaHistoryUpdatedEvent) {
        for (i in mediaHistoryUpdatedEvent.cameraIdList) {
            val cameraId = i.toLong()
            // The pending event is looked up by request id, not by camera. It is removed on the
            // first pass, so at most one activity is started per update.
            val event = pendingEvents.remove(mediaHistoryUpdatedEvent.requestId)
            if (event != null) {
                // The media paging screen opens only when the event's manifest is stored for this
                // camera and the fragment still has an activity.
                val manifest = mediaProvider.findById(cameraId, event.manifestId)
                if (manifest != null) {
                    val activity = activity
                    activity?.let {
                        MobileMediaPagingActivity.start(it, cameraId, manifest.manifestId, false)
                    }
                }
            }
        }
        // Separately from the pending-event lookup, a match with the fragment's own media request
        // clears the id and redraws rows.
        if (mediaHistoryUpdatedEvent.requestId == mediaHistoryRequestId) {
            mediaHistoryRequestId = null
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onPushApiFailedEvent(event: PushApiFailureEvent) {
        // Only a failure of the current history request changes the view state. Failures for other
        // requests are ignored.
        if (event.requestId == historyRequestId) {
            if (Logging.LOG_LEVEL <= Log.DEBUG) {
            }
            historyRequestId = null
            updateViewState(ViewState.FAILED_TO_SEARCH)
        }
    }

    companion object
}

/*
 * Lists stored events for a date range, newest first, with an optional text search. Each resume
 * registers for bus events and time zone broadcasts and sends an event history request for the
 * current range, keeping its id. When a push response with that id arrives, the local database is
 * queried and the results fill the sticky-header list. New async data only moves the end of the
 * range to now, and only when that end already falls on today. onPause undoes the bus and receiver
 * registration made in onResume.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.events.push.PushAsyncEventApiEvent;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateMidnight;

public class QueryEventsFragment extends SecurityEventsFragment {

    ArrayAdapter eventAdapter;
    private List<Event> events;
    /**
     * Id of the latest history request; responses with any other id are ignored, so a newer
     * request supersedes older ones.
     */
    private String pendingRequestId;

    private boolean shouldDisplayHeaders = true;

    /**
     * The default range runs from one calendar day before now up to now, for example from 10:00
     * yesterday to 10:00 today.
     */
    public static QueryEventsFragment newInstance () {

        QueryEventsFragment f = new QueryEventsFragment();

        Calendar cal = GregorianCalendar.getInstance();
        f.setToMillis(cal.getTimeInMillis());

        cal.add(Calendar.DATE, -1);
        f.setFromMillis(cal.getTimeInMillis(), false);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_security_events, container, false);
        notFoundPanel = view.findViewById(R.id.text_security_events_notfound);
        progressBar = view.findViewById(R.id.progress_bar_searching);

        // StickyHeaders
        showHeaders = shouldDisplayHeaders;
        headersAreSticky = shouldDisplayHeaders;

        eventList = (StickyListHeadersListView) view.findViewById(R.id.list_security_events);
        eventList.setOnScrollListener(scrollListener);

        return view;
    }

    @Override
    protected void doQueryWithDateChange() {

        if (!isAdded())
            return;


        //Fetch new events
        newFilterLoading = true;
        setViewState(ViewState.SEARCHING);
        // Shows the progress bar and sends the request; the results are not read here but in
        // onPushApiResponseEvent once the matching reply arrives.
        pendingRequestId = PushApiRequestHelper.getInstance().requestEventHistory(getFromMillis(),
                getToMillis());

    }


    @Subscribe
    public void onPushApiResponseEvent(PushApiResponseEvent pushApiResponseEvent) {

        // Only the reply to the latest request ends the loading state and triggers the local
        // query.
        if (pushApiResponseEvent.getRequestId().equals(pendingRequestId)) {
            setViewState(ViewState.FOUND);
            newFilterLoading = false;
            scrollLoad = false;

            //Query local db
            doQuery();
        }

    }

    @Subscribe
    public void onNewAsyncData(PushAsyncEventApiEvent pushAsyncEventApiEvent) {

        // Both values are truncated to midnight in the default zone, so any range that ends today
        // has its end moved to now, while a range ending on an earlier day is left alone. No query
        // runs here.
        if (new DateMidnight(getToMillis()).getMillis() == DateMidnight.now().getMillis()) {
            Calendar cal = GregorianCalendar.getInstance();
            setToMillis(cal.getTimeInMillis());
        }

    }

    @Override
    public void doQuery() {
        if (!isAdded())
            return;
        Log.d(TAG, "is added");

        // Starts with an empty list, so a failed query still displays an empty list rather than
        // null.
        events = new ArrayList<>();


        // Query currently local events
        OrmLiteDatabaseHelper helper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<Event, Long> eventDao
                = helper.getEventDao();

        // A null or empty term falls through to the unfiltered query.
        if ((getSearchTerm() != null) && (!getSearchTerm().equals(""))) {

            //Implement Where with search term
            QueryBuilder<Event, Long> queryBuilder = eventDao.queryBuilder();
            try {
                // Builds auxdata LIKE %term% OR auxdata2 LIKE %term% OR eventtypestring LIKE
                // %term%; any % or _ typed in the term acts as a LIKE wildcard.
                Where<Event, Long> where = queryBuilder.where();
                where.like("auxdata", "%" + getSearchTerm() + "%");
                where.or();
                where.like("auxdata2", "%" + getSearchTerm() + "%");
                where.or();
                where.like("eventtypestring", "%" + getSearchTerm() + "%");

                // false sorts by utc descending, so the newest events come first.
                queryBuilder.orderBy("utc", false);
                PreparedQuery<Event> preparedQuery = queryBuilder.prepare();
                events = eventDao.query(preparedQuery);
            } catch (SQLException e) {
                Log.d(TAG, "Exception while applying seach term: '" + queryBuilder.toString());
            }



        } else {

            //No search term, just a simple 'order by' query.
            QueryBuilder<Event, Long> queryBuilder = eventDao.queryBuilder();

            try {
                queryBuilder.orderBy("utc", false);
                PreparedQuery<Event> preparedQuery = queryBuilder.prepare();
                events = eventDao.query(preparedQuery);
            } catch (SQLException e) {
                Log.d(TAG, "Exception while applying order: '" + queryBuilder.toString());
            }

        }


        // Releases the helper taken above before display; getHelper and releaseHelper calls must
        // stay paired.
        OpenHelperManager.releaseHelper();

        displayEvents(events);
    }

    private void displayEvents(List<Event> eventsToDisplay) {

        // Looks up the list again from the current view on each display, replacing the eventList
        // field that onCreateView also sets.
        eventList = (StickyListHeadersListView) getView().findViewById(R.id.list_security_events);

        eventList.setAreHeadersSticky(true);
        eventList.setDrawingListUnderStickyHeader(false);

        // The adapter is created once and then refilled in place, so the list keeps the same
        // adapter across queries.
        if (eventAdapter == null) {
            eventAdapter =
                    new QuerySecurityEventFragmentAdapter(getActivity(), R.layout.list_item_security_event, eventsToDisplay);
            eventList.setAdapter(eventAdapter);
        } else {
            eventAdapter.clear();
            eventAdapter.addAll(eventsToDisplay);
        }


        eventAdapter.notifyDataSetChanged();

        // Adjust the divider based on tablet size
        eventList.setDividerHeight(DisplayUtils.isScreenLarge(getActivity()) ? 10 : 2);

        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (itemClickListener != null) {
                    // The click is posted to the inherited handler instead of being called inline;
                    // the clicked position is not passed on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.onClick();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        BusProvider.getInstance().register(this);

        // Register Time Zone change broadcast receiver
        if (timeZoneBroadcastReceiver == null) {
            // A receiver is created only on the first resume and then reused; onPause unregisters
            // it.
            timeZoneBroadcastReceiver = new TimeZoneBroadcastReceiver();
        }
        getActivity().registerReceiver(timeZoneBroadcastReceiver,
                new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));



        if(eventList != null) {
            // Scrolls back to the top before the new request.
            eventList.setSelectionAfterHeaderView();
        }
        doQueryWithDateChange();

    }

    @Override
    public void onPause() {
        super.onPause();

        BusProvider.getInstance().unregister(this);

        // Unregister Time Zone change receiver

        if (timeZoneBroadcastReceiver != null) {
            getActivity().unregisterReceiver(timeZoneBroadcastReceiver);
        }

    }

    private void setViewState(ViewState viewState) {
        switch (viewState) {
            case SEARCHING:
                progressBar.setVisibility(View.VISIBLE);
                notFoundPanel.setVisibility(View.GONE);
                break;
            case NOT_FOUND:
                progressBar.setVisibility(View.GONE);
                notFoundPanel.setVisibility(View.VISIBLE);
                break;
            case FOUND:
                progressBar.setVisibility(View.GONE);
                notFoundPanel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Returns the list from the last doQuery, or null before any query has run.
     */
    public List<Event> getEvents() {
        return events;
    }

}

/*
 * Shows security events from the events content provider in a sticky-header list, loading them
 * through a CursorLoader that is restarted on every query. newInstance sets the range to the last
 * day, and the base class's setters and scroll listener call doQuery whenever the search term or
 * dates change. buildSelectionCriteria and buildEventsLoader turn the range and search term into a
 * selection with three bound LIKE arguments. onLoadFinished picks the progress or not-found panel
 * and swaps the new cursor into the adapter.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.SecurityEventFragmentAdapter;
import com.pelrevel.phone.database.EventsProvider;
import com.pelrevel.phone.utils.DisplayUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RecentSecurityEventsFragment extends SecurityEventsFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    SecurityEventFragmentAdapter eventAdapter;
    private CursorLoader eventsLoader;
    private boolean shouldDisplayHeaders = true;

    public static RecentSecurityEventsFragment newInstance() {
        RecentSecurityEventsFragment fragment = new RecentSecurityEventsFragment();

        // initial day range is 1 days
        Calendar cal = GregorianCalendar.getInstance();
        // The setter calls doQueryWithDateChange, which does nothing here because the fragment is
        // not added yet; the arguments bundle already exists from the base constructor.
        fragment.setToMillis(cal.getTimeInMillis());
        // The start is one calendar day before now, e.g. 10:00 today gives 10:00 the previous day.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        fragment.setFromMillis(cal.getTimeInMillis());
        return fragment;
    }

    @Override	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_events, container, false);
        notFoundPanel = view.findViewById(R.id.text_security_events_notfound);
        progressBar = view.findViewById(R.id.progress_bar_searching);
        return(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only setupView reads these flags, so this must be called before onActivityCreated for it to
     * change the list.
     */
    public void setShouldDisplayStickyHeader(boolean shouldDisplayStickyHeader) {
        shouldDisplayHeaders = shouldDisplayStickyHeader;
        showHeaders = shouldDisplayHeaders;
        headersAreSticky = shouldDisplayHeaders;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Copies the flag into the base fields, which default to false, so headers show by default
        // even if the setter is never called.
        showHeaders = shouldDisplayHeaders;
        headersAreSticky = shouldDisplayHeaders;
        // Setup the view.
        View view = getView();
        setupView(view);
        startSecurityEventsLoader();
    }

    private void setupView(View view) {
        if(view != null) {
            eventList = (StickyListHeadersListView)view.findViewById(R.id.list_security_events);
            // Headers stick only when they are shown and the sticky flag is set.
            eventList.setAreHeadersSticky(showHeaders && headersAreSticky); // show/hide sticky headers depending on the above flag
            eventList.setDrawingListUnderStickyHeader(false);
            // Rows reach this adapter later, through swapCursor in onLoadFinished.
            eventAdapter = new SecurityEventFragmentAdapter (getActivity(),
                null, PelreVelApplication.getInstance().getEventTypeHelper(), showHeaders);
            eventList.setAdapter(eventAdapter);
            // The divider is 10 on large screens and 2 otherwise.
            eventList.setDividerHeight(DisplayUtils.isScreenLarge(getActivity()) ? 10 : 2);
            eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> arg0, final View arg1, final int pos, long id) {
                    if(itemClickListener != null) {
                        // The click is posted to the shared handler, so onClick runs after this
                        // callback returns; the listener gets no row position.
                        handler.post(new Runnable() {
                            public void run() {
                                itemClickListener.onClick();
                            }
                        });
                    }
                }
            });
            eventList.setOnScrollListener(scrollListener);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Suppresses scroll loading in the base listener until onLoadFinished clears the flag.
        newFilterLoading = true;
        return(buildEventsLoader());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        newFilterLoading = false;
        // The cursor and view state are only applied while the fragment is attached.
        if (isAdded()) { // If fragment is added to activity
            ViewState viewState = ViewState.SEARCHING;
            // An empty result keeps the progress bar showing until the history service reports
            // that it has run; only then is NOT_FOUND shown.
            if (cursor.getCount() > 0)
                viewState = ViewState.FOUND;
            else {
                // If there are no events found, and the data manager has
                // executed, we will declare that nothing was found.
                // Otherwise, display nothing - no text in the view
                if(PelreVelApplication.getInstance().isSecurityEventHistoryServiceExecuted()) {
                    viewState = ViewState.NOT_FOUND;
                }
            }
            setViewState(viewState);
            eventAdapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(eventAdapter != null)
            eventAdapter.swapCursor(null);
    }

    public void startSecurityEventsLoader() {
        setViewState(ViewState.SEARCHING);
        // restartLoader drops any running load for id 0 so that onCreateLoader builds a loader
        // with the current selection.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    protected void doQuery()  {
        // The isAdded check makes calls from the setters before attachment, such as those in
        // newInstance, do nothing.
        if (isAdded()) {
            setViewState(ViewState.SEARCHING);
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    // don't need the Loader restarted when the starting date changes for the RecentEvents case
    // so just do a query
    @Override
    protected void doQueryWithDateChange() {
        doQuery();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once and then registered on every resume and unregistered on
        // every pause, so registrations stay paired.
        if (timeZoneBroadcastReceiver == null)
            timeZoneBroadcastReceiver = new TimeZoneBroadcastReceiver();
        getActivity().registerReceiver(timeZoneBroadcastReceiver,
                new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        // Scrolls the list to the first row after any header views.
        eventList.setSelectionAfterHeaderView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timeZoneBroadcastReceiver != null)
            getActivity().unregisterReceiver(timeZoneBroadcastReceiver);
    }

    private void setViewState(ViewState state) {
        switch (state)
        {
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
                break;
            default:
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("setupSecurityEventsPanel", TAG + " Attach");
    }

    /**
     * Example: search "front", from 1000, to 5000 builds "(title like ? or typestring like ? or
     * subtext like ? ) and time >= 1000 and time <= 5000".
     */
    protected String buildSelectionCriteria() {
        String searchTerm = getSearchTerm();

        StringBuilder buf = new StringBuilder();

        if(searchTerm != null) {
            buf.append("(").
                    append("title").append(" like ? or ").
                    append("typestring").append(" like ? or ").
                    append("subtext").append(" like ? ").
                    append(") and ");
        }
        // A negative start means no lower bound, though rows with time 0 or less are still
        // excluded.
        if(this.getFromMillis() < 0)
            buf.append("time").append(" > 0 and ");
        else
            buf.append("time").append(" >= ").append(this.getFromMillis()).append(" and ");
        // A negative end means no upper bound, expressed as Long.MAX_VALUE.
        if(this.getToMillis() < 0)
            buf.append("time").append(" <= ").append(Long.MAX_VALUE);
        else
            buf.append("time").append(" <= ").append(this.getToMillis());

        return buf.toString();
    }

    /**
     * Create a CursorLoader using the current search item and time range
     */
    public CursorLoader buildEventsLoader() {
        String searchTerm = getSearchTerm();
        String selectionArgs[] = null;

        if(searchTerm != null) {
            // Three arguments, one for each placeholder in the selection, each wrapped in % for a
            // substring match; % or _ typed by the user act as LIKE wildcards.
            selectionArgs = new String[] {
                    "%" + searchTerm + "%",
                    "%" + searchTerm + "%",
                    "%" + searchTerm + "%"
            };
        }

        String selection = buildSelectionCriteria();

        Log.d(TAG, "selection criteria = " + selection);

        // A null projection returns all columns. Rows are sorted newest first, and ties on time
        // are ordered by _id descending.
        eventsLoader =  new CursorLoader(getActivity(),
                EventsProvider.SecurityEvents.CONTENT_URI, null, selection, selectionArgs,
                "time desc, _id desc");

        return(eventsLoader);
    }

    /**
     * Returns the most recently built loader, or null before onCreateLoader has first run.
     */
    public CursorLoader getEventsLoader() {
        return(eventsLoader);
    }
}

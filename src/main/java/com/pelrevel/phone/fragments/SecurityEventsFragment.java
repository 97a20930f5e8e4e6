package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Base class for event lists. Search term and time range live in the arguments Bundle, so they
 * stay with the fragment's arguments.
 */
public abstract class SecurityEventsFragment extends Fragment {

    static final String TAG = RecentSecurityEventsFragment.class.getCanonicalName();

    View notFoundPanel;
    View progressBar;
    StickyListHeadersListView eventList;
    protected boolean newFilterLoading = false;

    /**
     * One Handler for all instances, bound to the looper of the thread that first loads this
     * class.
     */
    static Handler handler = new Handler();
    ItemClickListener itemClickListener;
    TimeZoneBroadcastReceiver timeZoneBroadcastReceiver;

    enum ViewState { SEARCHING, FOUND, NOT_FOUND }
    // Used for scroll loading at bottom of list
    protected int firstVisibleItem = 0;
    protected int visibleItemCount = 0;
    protected int totalItemCount = 0;
    protected int daysBack = 1;
    protected boolean scrollLoad = false;
    protected boolean fromSet    = false;

    boolean showHeaders = false;
    boolean headersAreSticky = false;

    /**
     * Setting an empty Bundle here means getArguments() is non-null in every getter and setter
     * below.
     */
    protected SecurityEventsFragment() {
        Bundle args = new Bundle();
        setArguments(args);
    }

    protected abstract void doQuery();
    protected abstract void doQueryWithDateChange();

    /**
     * Queries only when the effective term changes. An empty string always clears and requeries,
     * even when no term was set.
     */
    public void applySearchTerm(String newSearchTerm) {
        String searchTerm = getSearchTerm();

        // An empty search term clears the current one
        if(newSearchTerm != null && newSearchTerm.length() == 0) {
            setSearchTerm(null);
            doQuery();
        }
        else if(newSearchTerm == null && searchTerm != null) {
            setSearchTerm(null);
            doQuery();
        }
        else if(newSearchTerm != null && searchTerm == null) {
            setSearchTerm(newSearchTerm);
            doQuery();
        }
        else if(newSearchTerm != null && newSearchTerm.equals(searchTerm) == false) {
            setSearchTerm(newSearchTerm);
            doQuery();
        }
    }

    public void setSearchTerm(String searchTerm) {
        getArguments().putString("searchTerm", searchTerm);
    }

    public String getSearchTerm() {
        return(getArguments().getString("searchTerm", null));
    }

    /**
     * Get the starting epoch time in millis for filtering in the range.
     * @return Start filter time in epoch millis
     */
    public long getFromMillis() {
        // -1 means unset. buildSelectionCriteria treats any negative bound as open.
        return(getArguments().getLong("fromMillis", -1));
    }

    /**
     * Set the starting epoch time in millis for filtering in the range.
     * @param fromMillis The time of the starting filter time in epoch millis
     */
    public void setFromMillis(long fromMillis) {
        setFromMillis(fromMillis, true);
    }

    /** For the ScrollLoader, allows not setting the fromSet flag as if this was an interactive set
     * of the date.
     * @param fromMillis The time of the starting filter time in epoch millis
     * @param fromSet Whether the starting time was set interactively
     */
    public void setFromMillis(long fromMillis, boolean fromSet) {
        getArguments().putLong("fromMillis", fromMillis);
        doQueryWithDateChange();
        this.fromSet = fromSet;
    }

    /**
     * Get the ending epoch time in millis for filtering in the range.
     * @return End filter time in epoch millis
     */
    public long getToMillis() {
        return(getArguments().getLong("toMillis", -1));
    }

    /**
     * Set the ending epoch time in millis for filtering in the range.
     * @param toMillis The epoch time in millis of the ending time for filtering.
     */
    public void setToMillis(long toMillis) {
        getArguments().putLong("toMillis", toMillis);
        doQueryWithDateChange();
    }

    public interface ItemClickListener {
        public void onClick();
    }

    // the scrollListener will determine if the bottom of the list is on the screen
    // if so, it will move the start of the search range one more day back,
    // up to 30 days before now.
    // user events on the screen that set the fromTime control will set fromSet true, which
    // inhibits scrollLoading.
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Skipped while a load is pending, so each load extends the range by at most one
                // day.
                if(!fromSet && !newFilterLoading) {
                    // Triggers within 15 rows of the end. Example: first 40, visible 10, total 60
                    // gives 50 > 45.
                    if(firstVisibleItem + visibleItemCount > totalItemCount-15) {
                        scrollLoad = true;
                        Calendar cal = GregorianCalendar.getInstance();
                        // Moves the start back one more day per trigger. At the 30-day cap no
                        // further query is made.
                        daysBack++;
                        if(daysBack > 30) {
                            daysBack = 30;
                        } else {
                            cal.add(Calendar.DAY_OF_MONTH, -daysBack);
                            setFromMillis(cal.getTimeInMillis(), false);
                        }
                    }
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Cached because onScrollStateChanged receives no positions.
            SecurityEventsFragment.this.firstVisibleItem = firstVisibleItem;
            SecurityEventsFragment.this.visibleItemCount = visibleItemCount;
            SecurityEventsFragment.this.totalItemCount = totalItemCount;
        }
    };

    protected class TimeZoneBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context ctxt, Intent intent) {
            // Nothing to do on receiving here.
        }
    }
}

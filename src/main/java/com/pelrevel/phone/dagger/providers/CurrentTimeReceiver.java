/*
 * Keeps the current hour and minute and pushes them to registered listeners. The constructor reads
 * the time once and registers the receiver with the given context for minute ticks, time zone
 * changes and clock changes. Each broadcast rereads the time from a fresh Calendar and calls every
 * listener with it.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Calendar;

public class CurrentTimeReceiver extends BroadcastReceiver {

    /**
     * Duplicates are skipped on add, so each listener is notified at most once per broadcast.
     */
    protected ArrayList<OnTimeChangeListener> listeners = new ArrayList<>();
    int hour;
    int minute;

    public CurrentTimeReceiver(Context context) {
        // Reading before registering makes getHour and getMinute valid before the first broadcast
        // arrives.
        retrieveTime(getCalendar());

        IntentFilter timeFilter = getIntentFilter();
        context.registerReceiver(this, timeFilter);
    }

    public void addOnTimeChangeListener(OnTimeChangeListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTimeChangeListener(OnTimeChangeListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        retrieveTime(getCalendar());
        for(OnTimeChangeListener listener : listeners) {
            listener.onTimeChange(hour, minute);
        }
    }

    protected IntentFilter getIntentFilter() {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        return timeFilter;
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23, so 3:07 PM gives hour 15 and minute 7.
     */
    protected void retrieveTime(Calendar cal) {
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    /**
     * A new Calendar in the default time zone, so a zone change shows up on the next read.
     */
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public interface OnTimeChangeListener {
        void onTimeChange(int hour, int minute);
    }
}

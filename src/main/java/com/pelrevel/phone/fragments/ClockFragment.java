/*
 * Shows a clock with the hour in 12-hour form, minutes, period and a date with an ordinal suffix,
 * all in a font loaded from the app assets, while the colon blinks through an endless alpha
 * animation. From onResume to onPause a broadcast receiver listens for minute ticks, time changes
 * and time zone changes and redraws through onTimeChanged. The calendar Time that onTimeChanged
 * reads is created when the receiver is registered and replaced when the zone changes.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;

import java.util.TimeZone;

/**
 * The Class ClockFragment.
 */
public class ClockFragment extends Fragment {

    /** The tag. */
    private static final String TAG = ClockFragment.class.getCanonicalName();

    /** The calendar. */
    private Time calendar;

    /** The hours view. */
    protected TextView hoursView;

    /** The colon view. */
    protected TextView colonView;

    /** The minutes view. */
    protected TextView minutesView;

    /** The period view. */
    protected TextView periodView;

    /** The date view. */
    protected TextView dateView;

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screensaver_clock, container, false);

        Views.inject(this, view);

        // createFromAsset raises an exception if the font asset cannot be loaded.
        Typeface tf = Typeface.createFromAsset(PelreVelApplication.getInstance().getAssets(), "Gotham-Light.otf");

        hoursView.setTypeface(tf, Typeface.NORMAL);
        colonView.setTypeface(tf, Typeface.NORMAL);
        minutesView.setTypeface(tf, Typeface.NORMAL);
        periodView.setTypeface(tf, Typeface.NORMAL);
        dateView.setTypeface(tf, Typeface.NORMAL);

        // The blink is started once per created view and does not depend on the receiver.
        blinkText(colonView);

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        registerTimeObserver(getActivity());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        // The receiver is removed before the base class pauses, mirroring registration after
        // super.onResume.
        unregisterTimeObserver(getActivity());
        super.onPause();
    }

    /** The time broadcast receiver. */
    private BroadcastReceiver timeBroadcastReceiver;

    /**
     * Register time observer.
     * 
     * @param context the context
     */
    public void registerTimeObserver(Context context) {

        // A new receiver is made on each registration and kept in the field so
        // unregisterTimeObserver passes the same instance.
        timeBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only a zone change rebuilds the Time, in the zone named by the broadcast's
                // time-zone extra; every other action just redraws with the current zone.
                if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                    String tz = intent.getStringExtra("time-zone");
                    calendar = new Time(TimeZone.getTimeZone(tz).getID());
                }
                onTimeChanged();
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        
        // The Handler is created on the thread calling onResume, so onReceive runs there and can
        // update the views.
        context.registerReceiver(timeBroadcastReceiver, filter, null, new Handler());

        // Starts in the default zone and draws at once, since ACTION_TIME_TICK only fires at
        // minute boundaries and the display would otherwise stay stale until the next one.
        calendar = new Time();
        onTimeChanged();
    }

    /**
     * Unregister time observer.
     * 
     * @param context the context
     */
    public void unregisterTimeObserver(Context context) {
        context.unregisterReceiver(timeBroadcastReceiver);
        timeBroadcastReceiver = null;
    }

    /**
     * On time changed.
     */
    private void onTimeChanged() {
        // setToNow refreshes the fields in the Time's current zone before each view is formatted.
        calendar.setToNow();

        if (hoursView != null) {
            hoursView.setText(calendar.format("%I")); // 12 hour format
        }

        if (minutesView != null) {
            minutesView.setText(calendar.format("%M"));
        }

        if (periodView != null) {
            periodView.setText(calendar.format("%P"));
        }

        if (dateView != null) {
            String ordinal = getOrdinalFor(calendar.monthDay);
            // The day number is appended as a plain int and the suffix is set in superscript; with
            // monthDay 3 this reads like "Mon, Mar 3" followed by a raised "rd".
            String formattedDate = calendar.format("%a, %b ") + calendar.monthDay;
            String htmlStr = "<sup><small>" + ordinal + "</small></sup>";
            String dateStr = formattedDate + htmlStr;

            dateView.setText(Html.fromHtml(dateStr));
        }
    }

    /**
     * Gets the ordinal for.
     * 
     * @param value the value
     * @return the ordinal for
     */
    private String getOrdinalFor(int value) {
        // Subtracting the last digit from the last two digits gives 10 only for 10 to 19. For 12
        // that is 12 - 2 = 10, so "th" stays; for 22 it is 22 - 2 = 20, so digit 2 gives "nd"; 21
        // gives "st" and 11 gives "th".
        int hundredRemainder = value % 100;
        int tenRemainder = value % 10;
        String ordinal = "th";
        // 11th to 19th always take "th"
        if (hundredRemainder - tenRemainder != 10) {

            switch (tenRemainder) {
                case 1:
                    ordinal = "st";
                    break;
                case 2:
                    ordinal = "nd";
                    break;
                case 3:
                    ordinal = "rd";
                    break;
            }
        }
        return ordinal;
    }

    private void blinkText(TextView view) {
        // Fades from invisible to opaque over 1000 ms, then REVERSE plays it backwards, so one
        // full blink takes two seconds and repeats without end.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }
}

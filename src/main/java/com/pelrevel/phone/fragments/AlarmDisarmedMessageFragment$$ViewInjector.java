/*
 * Binds AlarmDisarmedMessageFragment's view fields by id: inject looks up each view in source
 * through the finder and casts it into the target, and reset sets the same fields back to null.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.ZoneMarquee;

public class AlarmDisarmedMessageFragment$$ViewInjector {
    public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.AlarmDisarmedMessageFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.alarm_msg);
        target.alarmMessageTextView = (TextView) view;
        // Both fields receive the same view object, so the view with id alarm_msg must be castable
        // to TextView and to DTVTextView, or a ClassCastException is thrown.
        target.alarmMessageDTVTextView = (DTVTextView) view;
        view = finder.findById(source, R.id.alarmedZoneMarquee);
        target.alarmedZoneMarquee = (ZoneMarquee) view;
    }

    public static void reset(com.pelrevel.phone.fragments.AlarmDisarmedMessageFragment target) {
        target.alarmMessageTextView = null;
        target.alarmMessageDTVTextView = null;
        target.alarmedZoneMarquee = null;
    }
}

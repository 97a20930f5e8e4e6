/*
 * Shows alarmed sensors one at a time, cycling through a list with a fade between each.
 * updateZones replaces the list and calls start, which posts a message to a Handler; each handled
 * message advances the index in cycleZone and posts the next message one interval later. cycleZone
 * and updateZones lock the same monitor, so the list and index change together. A zone change
 * fades the view out, and the fade-out listener then fills in the new zone and fades back in.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.models.Sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZoneMarquee extends LinearLayout {
    private static final String TAG = ZoneMarquee.class.getCanonicalName();

    protected ImageView sensorIconImageView;
    protected DTVTextView sensorDTVTextView;
    /**
     * Read from the first ZoneMarquee styleable attribute and multiplied by 1000 to get the delay
     * in milliseconds.
     */
    private int cycleIntervalSeconds = -1;

    int CYCLE_ZONE_MESSAGE_ID    = 0;
    int UNDEFINED_ZONE           = -1;
    protected  Handler handler   = new MessageHandler();
    Sensor currentZone           = null;
    List<Sensor> allZones       = new ArrayList<Sensor>();
    int zoneIndex                = UNDEFINED_ZONE;
    protected boolean started    = false;

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The time spent in cycleZone is taken off the delay, measured as this thread's CPU
            // time, so later messages keep close to the set interval.
            long initialTime = SystemClock.currentThreadTimeMillis();
            cycleZone();
            sendEmptyMessageDelayed(CYCLE_ZONE_MESSAGE_ID, cycleIntervalSeconds*1000 - (SystemClock.currentThreadTimeMillis()-initialTime));
        }
    }

    public ZoneMarquee(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        setupViews();
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ZoneMarquee
        );
        // Index 0 of the styleable array; -1 is used when the attribute is absent.
        cycleIntervalSeconds = a.getInteger(0, -1);
        a.recycle();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.zone_marquee_view, this);
        // Injection must follow inflation, because the target views only exist after inflate adds
        // them to this layout.
        Views.inject(this, this);
    }

    /**
     * The started flag keeps repeated calls from posting more than one message chain; the index is
     * reset to -1 so the first cycle lands on 0.
     */
    public void start() {
        if(!isStarted()) {
            setZoneIndex(UNDEFINED_ZONE);
            setStarted(true);
            handler.sendEmptyMessage(CYCLE_ZONE_MESSAGE_ID);
        }
    }

    /**
     * Removing pending messages breaks the self-posting loop. currentZone is kept, so after a
     * restart the first cycle takes the fade-out path.
     */
    public void stop() {
        setStarted(false);
        handler.removeMessages(CYCLE_ZONE_MESSAGE_ID);
    }

    protected void cycleZone() {
        synchronized (ZoneMarquee.this) {
            if (allZones != null && allZones.size() > 0) {
                // The index wraps to 0 once past the end; with 3 zones, index 2 becomes 3, which
                // is not below 3, so it resets to 0. This also covers a list that shrank since the
                // last cycle.
                if (incrementZoneIndex() >= allZones.size()) {
                    setZoneIndex(0);
                }
                Sensor previousZone = getCurrentZone();
                // With no previous zone, the new zone is shown and faded in at once, with no
                // fade-out first.
                boolean justStarting = previousZone == null;
                setCurrentZone(allZones.get(getZoneIndex()));
                Log.d(TAG, "Updating alarmed sensor to '" + getCurrentZone().getId() + "'");
                if(justStarting) {
                    setUIForAlarmedZone(getCurrentZone());
                    fadeInAlarmedZone();
                } else if(allZones.size()>1 || !previousZone.equals(getCurrentZone())) {
                    fadeOutAlarmedZone();
                }
            }
        }
    }

    protected void setUIForAlarmedZone(Sensor zone) {
        sensorIconImageView.setImageResource(zone.getDeviceIconId());
        sensorIconImageView.setVisibility(View.VISIBLE);
        sensorDTVTextView.setText(zone.getName());
    }

    public synchronized void updateZones(Sensor[] currentAlarmedZones) {
        updateZones(Arrays.asList(currentAlarmedZones));
    }

    /**
     * Replacing the list leaves the index alone while running; an empty list does not stop the
     * cycle, and cycleZone then does nothing.
     */
    public synchronized void updateZones(List<Sensor> currentAlarmedZones) {
        Log.d(TAG, "Updating alarmed zones with currently alarmed zones:'" + currentAlarmedZones + "'");
        this.allZones =  currentAlarmedZones;
        if(allZones.size()>0) {
            start();
        }
    }

    protected void fadeOutAlarmedZone() {
        Animation fadeOutAnimation = getFadeOutAnimation();
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        fadeOutAnimation.start();
    }

    /**
     * The animation is attached to this view but not started; the caller sets a listener first and
     * then starts it.
     */
    protected Animation getFadeOutAnimation() {
        Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(300);
        clearAnimation();
        setAnimation(fadeOut);
        return fadeOut;
    }

    protected void fadeInAlarmedZone() {
        Animation fadeInAnimation = new AlphaAnimation(0.00f, 1.00f);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setStartOffset(0);
        fadeInAnimation.setDuration(300);
        clearAnimation();
        setAnimation(fadeInAnimation);
        fadeInAnimation.start();
    }

    protected void setStarted(boolean started) {
        this.started = started;
    }

    protected boolean isStarted() {
        return started;
    }

    /**
     * Delays the UI change until the view is fully faded, so the text and icon swap while it is
     * invisible.
     */
    protected class FadeOutAnimationListener implements Animation.AnimationListener {
        protected ZoneMarquee zoneMarquee;

        public FadeOutAnimationListener(ZoneMarquee zoneMarquee) {
            this.zoneMarquee = zoneMarquee;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            zoneMarquee.setUIForAlarmedZone(zoneMarquee.getCurrentZone());
            zoneMarquee.fadeInAlarmedZone();            
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
    }

    /**
     * Pre-increment returns the new value, which cycleZone compares against the list size.
     */
    public int incrementZoneIndex() {
        return ++zoneIndex;
    }

    public int getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }

    public void setCurrentZone(Sensor currentZone) {
        this.currentZone = currentZone;
    }

    public Sensor getCurrentZone() {
        return currentZone;
    }
}

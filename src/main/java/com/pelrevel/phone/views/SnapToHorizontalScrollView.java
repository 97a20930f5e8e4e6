package com.pelrevel.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/* This class allows gestures to scroll a horizontal scroller which snaps to a position */

public class SnapToHorizontalScrollView extends HorizontalScrollView {

    private static final String TAG = SnapToHorizontalScrollView.class.getCanonicalName();
    /**
     * The first three layouts force the scroll back to the start; later layouts keep the user's
     * position.
     */
    private int hasStartedOnce = 0;

    public interface ScrollViewListener {
        void onScrollSnapped(final int currentFeature);
    }

    private int activeFeature = 0;
    private final Context context;

    public SnapToHorizontalScrollView(final Context context) {
        this(context, null);
    }

    public SnapToHorizontalScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapToHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initGestures();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Keep it scrolled all the way left, but only during the first few layouts, not subsequent changes
        if (hasStartedOnce < 3) {
            this.scrollTo(0, 0);
            hasStartedOnce++;
        }
    }

    private void initGestures() {
        if (!this.isInEditMode()) {
            // No touch listener is set up in the layout editor.
            this.setOnTouchListener(new SnapGestureListener(this));
        }
    }

    private void incrementActiveFeature() {
        // activeFeature stays within 0..featureCount-1.
        if (this.activeFeature < this.getFeatureCount() - 1)
            this.activeFeature++;
    }

    private void decrementActiveFeature() {
        if (this.activeFeature > 0)
            this.activeFeature--;
    }

    // Using the child count. Assuming all the 
    // children are features
    private int getFeatureCount() {
        // The only child must be a ViewGroup, and its children are the pages.
        final ViewGroup layout = (ViewGroup)this.getChildAt(0);

        return (layout != null ? layout.getChildCount() : 0);
    }

    private void snapTo(final int activeFeature, final int featureWidth) {
        // Page 2 at width 360 scrolls to x = 720.
        final int x = activeFeature * featureWidth;

        this.smoothScrollTo(x, 0);
    }

    class SnapGestureListener extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener {

        private final GestureDetector gestureDetector;
        private boolean isScrolling = false;

        public SnapGestureListener(final View view) {
            gestureDetector = new GestureDetector(view.getContext(), this);
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            boolean consumed = false;

            // Give it to the gesture detector first 
            if (gestureDetector.onTouchEvent(event))
                consumed = true;

                // If not consumed, then check for MotionEvent.ACTION_UP or
                // MotionEvent.ACTION_CANCEL.
            else {
                final int action = event.getAction();
                switch (action) {
                    // Cancel is handled like release, so an interrupted drag still snaps.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Check for scrolling 
                        if (isScrolling) {
                            isScrolling = false;

                            // Each feature is as wide as this view
                            int featureWidth = v.getMeasuredWidth();

                            // Released on the left half moves to the next feature,
                            // released on the right half moves back to the previous one.
                            float left = event.getX();

                            // getX() is relative to this view, not the scrolled content.
                            if (left < (featureWidth / 2d)) {
                                // left side
                                incrementActiveFeature();

                            } else {
                                // right side
                                decrementActiveFeature();
                            }

                            // Smoothly scroll to the left edge of the current feature
                            snapTo(activeFeature, featureWidth);
                            // Consuming the release keeps the scroll view's own release handling
                            // from competing with smoothScrollTo.
                            consumed = true;
                        }
                }
            }

            return consumed;
        }

        // on scroll is called many times by the gesture
        // detector.  This will fire many times
        //  as you hold down on the screen but only
        // when you scroll should it set the flag.
        @Override
        public boolean onScroll(final MotionEvent event1,
                                final MotionEvent event2, final float distanceX, final float distanceY) {
            // Returning false leaves the event to the scroll view, so dragging still follows the
            // finger.
            isScrolling = true;

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Cleared so this gesture's release does not snap a second time.
            isScrolling = false;

            boolean consumed = false;

            // Flinging to the right goes back to the previous feature,
            // flinging to the left advances to the next one.
            if (velocityX > 0) {
                // Left side
                decrementActiveFeature();
                snapTo(activeFeature, SnapToHorizontalScrollView.this.getMeasuredWidth());
                consumed = true;

            } else if (velocityX < 0) {
                // right side
                incrementActiveFeature();
                snapTo(activeFeature, SnapToHorizontalScrollView.this.getMeasuredWidth());
                consumed = true;
            }

            return consumed;
        }
    }
}

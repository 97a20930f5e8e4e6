/*
 * A LinearLayout that logs every touch event offered for interception at debug level and leaves
 * the interception decision to LinearLayout's default.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HorizontalDragLinearLayout extends LinearLayout {

    private static final String TAG = HorizontalDragLinearLayout.class.getCanonicalName();

    public HorizontalDragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Log.d(TAG, "MotionEvent: '" + motionEvent + "'.");
        return super.onInterceptTouchEvent(motionEvent);
    }
}

/*
 * Tracks a touch from press to release and reports whether it ended as a rightward horizontal
 * swipe of more than 200 density-independent pixels. Both the down and the up event of one gesture
 * must go to the same instance, because the down position is kept in fields between calls.
 */
package com.pelrevel.phone.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;

public class SwipeGesture {
	
	private float downX;
    private float downY;
    private float upX;
    private float upY;
    private int convertedMinDistance = 0;

    public SwipeGesture(){
    	// 200dp is converted to pixels with the system display metrics and then truncated; at a
    	// density of 2.0 this gives 400.
    	convertedMinDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Resources.getSystem().getDisplayMetrics());
    }
    
    public boolean isSwipe (MotionEvent touchevent){
        boolean isSwipe = false;
        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	downX = touchevent.getX();
            	downY = touchevent.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = touchevent.getX();
                upY = touchevent.getY();

                float deltaX = downX - upX;
                float deltaY = downY - upY;

                if (Math.abs(deltaX) > convertedMinDistance){
                	// deltaX is the down position minus the up position, so a negative value means
                	// the finger moved right.
                	if ( deltaX < 0 ) {
                        isSwipe = true;
                    }	                	
                }
                else if  (Math.abs(deltaY) > convertedMinDistance){
                	
                }
                break;
        }
        return isSwipe;
    }

}

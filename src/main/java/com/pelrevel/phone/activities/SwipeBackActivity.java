/*
 * Base activity that treats a touch recognised by SwipeGesture as a back action. With swiping
 * enabled it finishes the activity and plays the move_in_right and move_out_right transition;
 * otherwise the touch goes through normal dispatch. Subclasses turn this off with setSwipeEnabled.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.SwipeGesture;

public class SwipeBackActivity extends Activity {

    SwipeGesture swipeGesture;

    boolean swipeEnabled = true;

    public void setSwipeEnabled(boolean swipeEnabled){
        this.swipeEnabled = swipeEnabled;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        super.onCreate(savedInstanceState);        
        swipeGesture = new SwipeGesture();
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Swipe gestures are handled as "back"; everything else is dispatched normally
    	return (swipeGesture.isSwipe(ev)) ? handleSwipeBack(ev) : super.dispatchTouchEvent(ev);    
	}
    
    protected boolean handleSwipeBack(MotionEvent ev) {

    	boolean eventHandled;

   		if (swipeEnabled) {
   			finish();
   			// overridePendingTransition must follow finish() to apply to this exit.
   			overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
   			eventHandled = true;
   		} else {
   			eventHandled = super.dispatchTouchEvent(ev);
   		}

    	return eventHandled;
    }
}

/*
 * Helpers that attach listeners to spinners and switches while managing focus and, inside a
 * SwipeBackActivity, the activity's swipe-back gesture.
 */
package com.pelrevel.phone.utils;

import android.app.Activity;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.pelrevel.phone.activities.SwipeBackActivity;

public class UIUtils {

	public void setupSpinner(Spinner spinner, AdapterView.OnItemSelectedListener itemListener) {
		setOnItemSelectedListener(spinner, itemListener);
		
	}
	
	public void setOnItemSelectedListener(final Spinner spinner, final AdapterView.OnItemSelectedListener itemListener) {
		if (spinner != null) {
			spinner.setFocusable(true);
			spinner.setFocusableInTouchMode(true);
			// The listener is cleared and set again only from a posted task, so selection
			// callbacks raised before that task runs on the UI thread do not reach it.
			spinner.setOnItemSelectedListener(null);
			spinner.post(new Runnable() {
		        @Override
				public void run() {
		        	spinner.setOnItemSelectedListener(itemListener);
		        }
		    });
		 	// Touching the spinner takes focus. Returning false lets the spinner still handle the
		 	// touch and open as usual.
		 	spinner.setOnTouchListener(new View.OnTouchListener()
			{
		        @Override
		        public boolean onTouch(View v, MotionEvent event)
		        {
		            if (event.getAction() == MotionEvent.ACTION_DOWN)
		            {
		                spinner.requestFocus();
		            }
		            return false;
		        }
		    
		    });
		}	
	}
	
	public void setupSwitch(Activity activity, Fragment fragment, Switch sw, CompoundButton.OnCheckedChangeListener listener) {
		if (sw == null || activity == null) return;
		sw.setOnCheckedChangeListener(listener);
		// Only a SwipeBackActivity gets the touch listener; any other activity just gets the
		// checked-change listener.
		if (activity instanceof SwipeBackActivity) 
		{
			sw.setOnTouchListener(getSwipeTouchListener((SwipeBackActivity)activity, fragment));
		}
		
	}
	
	protected View.OnTouchListener getSwipeTouchListener(final SwipeBackActivity activity, final Fragment fragment) {
		View.OnTouchListener swipeListener = new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	int action = event.getAction();
	        	// Swipe-back is turned off while the finger is on the switch, so dragging the
	        	// switch is not read as a swipe, and it is turned back on at release or cancel.
	        	// Focus is also pulled from other fields. Returning false keeps the switch's
	        	// normal handling.
	        	if (action == MotionEvent.ACTION_DOWN)
	            {
	                activity.setSwipeEnabled(false);
	                releaseFocusFromAllFields(fragment);
	            }
	            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
	            {
	                activity.setSwipeEnabled(true);
	            }
	            return false;
	        }
	    
	    };
	    
	    return swipeListener;
	}
	
	public void releaseFocusFromAllFields(Fragment fragment) {
		if (fragment == null) return;
        View detailsView = fragment.getView();
        if (detailsView != null) {
        	// Moves focus to the fragment's root view; with no fragment or no view yet, nothing
        	// happens.
        	detailsView.requestFocus();
        }
	}
	
}

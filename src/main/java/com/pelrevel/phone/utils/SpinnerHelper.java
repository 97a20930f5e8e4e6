package com.pelrevel.phone.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * This class contains helper methods for Spinner objects.
 */
public class SpinnerHelper {
	
	/**
	 * Private constructor to prevent instantiation.
	 */
	private SpinnerHelper() {}
	
	/**
	 * Set an OnItemSelectedListener on a Spinner, attaching it only after the pending initial load so that it is not called for that load.
	 * 
	 * @param spinner The spinner to attach to
	 * @param onItemSelectedListener The listener to call
	 */
	public static void setOnItemSelectedListener(final Spinner spinner, final AdapterView.OnItemSelectedListener onItemSelectedListener) {
		// The 1 only fills the overload's parameter; it is ignored.
		setOnItemSelectedListener(spinner, 1, onItemSelectedListener);
	}
	
	/**
	 * Set an OnItemSelectedListener on a Spinner, attaching it only after the pending initial load so that it is not called for that load.
	 *  
	 * @param spinner The spinner to attach to
	 * @param initialSelection Not used
	 * @param onItemSelectedListener The listener to call
	 */
	public static void setOnItemSelectedListener(final Spinner spinner, final int initialSelection, final AdapterView.OnItemSelectedListener onItemSelectedListener) {
		spinner.setFocusable(true);
		spinner.setFocusableInTouchMode(true);
		
		// Clears any earlier listener so it is not called for selection changes made before the
		// posted runnable runs.
		spinner.setOnItemSelectedListener(null);
		
		// Posting defers attachment until work already queued on the view's message queue has run,
		// so selection events raised by that work reach no listener.
		spinner.post(new Runnable() {
			
			@Override
			public void run() {
				spinner.setOnItemSelectedListener(onItemSelectedListener);
			}
		});
		
		spinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				
				// Taking focus on touch down pulls focus from other views, such as a text field
				// being edited. Returning false leaves the touch to the spinner so it still opens.
				if( MotionEvent.ACTION_DOWN == event.getAction() ) {
					spinner.requestFocus();
				}
				
				return false;
			}
			
		});
	}
}

/*
 * Settings screens built on this base load one content URI through a cursor loader, copy each row
 * into ContentValues, and let subclasses bind switches and spinners to those values. Data moves
 * from onActivityCreated, which restarts loader 123, to onCreateLoader, which queries
 * getContentUri with getProjection. onLoadFinished then rebuilds the list and id map, and
 * setupViews in the subclass draws the screen. The shouldReloadFragmentWithData flag lets only the
 * first finished load after it is set rebuild the views. onFailEvent sets the flag again, asks the
 * subclass for a remote refresh and restarts the loader.
 */
package com.pelrevel.phone.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.SwipeBackActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.views.DTVTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SettingsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	public static final String TAG = SettingsFragment.class.getCanonicalName();
	
	/**
	 * Rows in cursor order; the index arguments of the setup helpers below are positions in this
	 * list, not row ids.
	 */
	protected List<ContentValues> currentValuesList = new ArrayList<ContentValues>();
	/**
	 * Holds the same ContentValues objects as the list, keyed by the "_id" column, so a change
	 * made through either is seen by both.
	 */
	protected Map<Integer, ContentValues> currentValuesToIdMap = new HashMap<Integer, ContentValues>();
	ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	
	public static final int CHECKED = 1;
	public static final int UNCHECKED = 0;
	
	protected static Handler handler = new Handler();


	
	/**
	 * Starts true so the first load fills the views; it is cleared on use so later cursor
	 * notifications do not rebuild the views while the user edits them.
	 */
	protected boolean shouldReloadFragmentWithData = true;
	
	private Object genericBusEventListener;
	
	protected abstract Uri getContentUri();
	/* returns the list of colummns that we want to fetch from the database, 
	 * can be overriden by subclasses if they only needs certain columns of the database
	 */
	protected String[] getProjection()
	{
		// A null projection makes the query return every column.
		return null;
	}
	protected abstract void setupViews();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createBusListener();
	}

	/**
	 * The default listener has no subscriber methods, and subclasses override this to supply one.
	 * onCreate calls it so the object exists before onResume registers it.
	 */
	protected void createBusListener(){
		genericBusEventListener = new Object() {
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with unregister in onPause, so bus events arrive only while the
		// fragment is resumed.
		BusProvider.getInstance().register(genericBusEventListener);
	}

	@Override
	public void onPause() {
		super.onPause();

		BusProvider.getInstance().unregister(genericBusEventListener);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		// Subclasses that return no URI skip loading, so the loader never reaches onLoadFinished
		// or setupViews for them.
		if ( getContentUri() != null )
			getActivity().getLoaderManager().restartLoader(123, getArguments(), this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader ret = new CursorLoader(getActivity(), getContentUri(), getProjection(), null, null, null);
		return ret;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		Log.d(TAG, "onLoadFinished (shouldReload:" + shouldReloadFragmentWithData + ")");
		// isAdded keeps views from being bound after the fragment has been detached.
		if ( isAdded() && shouldReloadFragmentWithData )
		{
			shouldReloadFragmentWithData = false;
			updateCurrentValues(c);
		
		}
	}
	public void onFailEvent()
	{
		// The flag is reset before the loader restarts so that the finished load below is allowed
		// to rebuild the views.
		shouldReloadFragmentWithData = true;
		makeSettingsRefreshIBPCall();
		if ( getContentUri() != null )
		{
			getActivity().getLoaderManager().restartLoader(123, getArguments(), SettingsFragment.this);
		}
	}
	/**
	 * reset the ContentValues Map by recreating it from the newly loaded cursor
	 * @param c cursor
	 */
	protected void updateCurrentValues(Cursor c) {
		currentValuesList.clear();
		currentValuesToIdMap.clear();
		// Iteration starts from the cursor's current position; an empty cursor leaves both
		// collections empty but still calls setupViews.
		while( c.moveToNext() )
		{
			ContentValues contentValues = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, contentValues);
			
			Integer id = contentValues.getAsInteger("_id"); 
			currentValuesList.add(contentValues);
			// Rows sharing an _id all stay in the list, but the map keeps only the last of them.
			currentValuesToIdMap.put(id, contentValues);
			Log.d(TAG, "Next updateCurrentValues: " + contentValues);
		}
		setupViews();
	}

	protected ViewGroup findViewGroup(View view, int id) {
		return (ViewGroup) view.findViewById(id);
	}

	protected void setupSwitch(ViewGroup parentView, String labelText,
			Integer index, String property, CompoundButton.OnCheckedChangeListener listener) {
		
		TextView label = (TextView) parentView.findViewById(R.id.switch_label);
		label.setText(labelText);

		Switch s = getSwitchFromViewGroup(parentView);
		Log.d(TAG, "column name " + property + ": " + currentValuesList.get(index).getAsString(property));

		// The switch is on only for a positive integer value; a missing or null column leaves it
		// off.
		boolean checked = false;
		ContentValues cv = currentValuesList.get(index);
		if (cv != null) {
			Integer check = cv.getAsInteger(property);
			if (check != null)  {
				checked = check > 0;
			}
		}

		// The listener is removed before setChecked so that showing the stored value does not fire
		// the callback as if the user had toggled it.
		s.setOnCheckedChangeListener(null);
		s.setChecked(checked);
		// The tag carries the column name, so one listener shared by several switches can tell
		// which property changed.
		s.setTag(property);
		s.setOnCheckedChangeListener(new DebouncedOnSwitchChangeListener(listener));
		s.setOnTouchListener(getSwipeTouchListener() ); 

	}
	
	protected View.OnTouchListener getSwipeTouchListener()
	{
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				SwipeBackActivity activity;
				// The cast throws ClassCastException when the host is not a SwipeBackActivity, and
				// the catch then leaves the touch unhandled.
				try {
					activity = (SwipeBackActivity) getActivity();
				}
				catch( Throwable e )
				{
					// activity may not be swipe-able, simply return
					return false;
				}
				
			    int action = event.getAction();
			    switch (action) {
			    case MotionEvent.ACTION_DOWN:
			    	
			        // Disable swipe-back while the control is being touched.
			    	activity.setSwipeEnabled(false);
			        releaseFocusFromAllFields();
			        break;

			    case MotionEvent.ACTION_UP:
			    case MotionEvent.ACTION_CANCEL:
			        // Re-enable swipe-back once the touch ends.
			    	activity.setSwipeEnabled(true);
			        break;
			    }

			    // Never consume the event.
			    return false;
			}
		};
	}
	
	/**
	 * Forwards each change to the wrapped callback, then makes the button unclickable for 1000 ms,
	 * so rapid taps give at most about one callback per second.
	 */
	public static class DebouncedOnSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
		
		private final CompoundButton.OnCheckedChangeListener callback;
		
		public DebouncedOnSwitchChangeListener( CompoundButton.OnCheckedChangeListener callback )
		{
			this.callback = callback;
		}

		@Override
		public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
			if ( callback != null )
				callback.onCheckedChanged(buttonView, isChecked);
			
			buttonView.setClickable(false);
			// The Handler binds to the calling thread's looper, which is the UI thread for widget
			// callbacks, so clickability is restored on that thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if ( buttonView != null )
						buttonView.setClickable(true);
				}
			}, 1000);
		}
	};

	public static Switch getSwitchFromViewGroup(ViewGroup parentView) {
		return (Switch) parentView.findViewById(R.id.settings_switch);
	}

	protected void explain(Exception e) {
		Toast.makeText(getActivity(), capitalize(e.getMessage()), Toast.LENGTH_LONG).show();
		
	}

	protected void releaseFocusFromAllFields() {
		View view = this.getView();
		// Requesting focus on the root view takes focus away from whichever field held it.
		if ( view != null )
			view.requestFocus();
	}

	@SuppressLint("DefaultLocale") private String capitalize(String message) {
		return Strings.capitalize(message);
	}

	protected void setupSpinnerIndexedByOne(Spinner spinner, int stringsResourceId, Integer index,
			String column) {
		
		setupSpinner(getActivity(), spinner, stringsResourceId);
		
		// Stored values start at 1 while spinner positions start at 0, so a stored 3 selects
		// position 2.
		spinner.setSelection(currentValuesList.get(index).getAsInteger(column)-1 );
	}

	protected void setupSpinner(Spinner spinner, int stringsResourceId, Integer index,
			String column) {
		
		setupSpinner(getActivity(), spinner, stringsResourceId);
		
		// The stored value is used directly as the spinner position, so a stored 0 selects the
		// first item.
		spinner.setSelection(currentValuesList.get(index).getAsInteger(column));
	}

	protected void setupSpinner( Spinner spinner, String[] strings, int selectedIndex)
	{
		// A null array leaves the spinner's adapter and selection as they were.
		if ( strings != null )
		{
			ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, strings);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
			spinner.setAdapter(spinnerAdapter);
			spinner.setSelection(selectedIndex);
		}
	}
	
	protected void setupSpinnerByColumn(Spinner spinner, int stringsResourceId, Integer index,
			String column, final SparseIntArray spinnerValueMap) {
		
		
		setupSpinner(getActivity(), spinner, stringsResourceId);
		
		ContentValues cv = currentValuesList.get(index);
		int value = cv.getAsInteger(column);
		// SparseIntArray.get returns 0 for a missing key, so an unmapped value selects the first
		// item; with a map of 10 to 0 and 20 to 1, a stored 20 selects position 1.
		spinner.setSelection(spinnerValueMap.get(value));
		
	}


	public static void setupSpinner(Activity activity, Spinner spinner, String[] choices) {
		ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_item_setting, choices);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		spinner.setAdapter(spinnerAdapter);
	}

	public static void setupSpinner(Activity activity, Spinner spinner, int stringsResourceId) {
		// The choices come from a string-array resource, and the selected item and dropdown use
		// separate layouts.
		ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_item_setting, activity.getResources().getStringArray(stringsResourceId));
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		spinner.setAdapter(spinnerAdapter);
	}

	
	protected void setGroupTitle(View rootView, int groupId, int titleId) {
		View view = rootView.findViewById(groupId);
		// Each group layout holds a header view with id text_group_header, found inside the group
		// named by groupId.
		DTVTextView textView = (DTVTextView) view.findViewById(R.id.text_group_header);
		textView.setText(titleId);
		
	}
	
	
	
	/**
	 * Subclass hook that onFailEvent calls before the loader restarts.
	 */
	abstract protected void makeSettingsRefreshIBPCall();
	
	protected void beVisible() {
		// Needs the fragment's view to exist, since getView returns null before onCreateView and
		// after the view is destroyed.
		getView().setVisibility(View.VISIBLE);
	}


}

/*
 * Base for the device list pane, which loads devices into the adapter. When a reload brings a new
 * device and no initial selection is pending, that device becomes the selection. Every selection,
 * by click or by initial id, is recorded and announced on the bus with a DeviceChangedEvent. After
 * each load the selected device is looked up by id and type, and if it is gone a
 * RemoveDetailsEvent is posted and the highlighted row is cleared. Subclasses supply the
 * add-device dialog.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.utils.BusProvider;

public abstract class DevicesMasterFragment extends MasterFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static final String TAG = DevicesMasterFragment.class.getCanonicalName();
	/**
	 * -1 means nothing is selected and skips the still-exists check in onLoadFinished.
	 */
	private int selectedDeviceId = -1;
	private String selectedDeviceType = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeader(R.string.devices);

		getLoaderManager().initLoader(0, getArguments(), this);
	}
	
	protected View.OnClickListener addDeviceOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// the subclass supplies the add-device dialog
			DialogFragment dialog = getAddDeviceDialogFragment();
			dialog.show(getFragmentManager(), "dialog");
		}
	};
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		getAdapter().setSelectedPosition(position);
		Cursor c = getAdapter().getCursor();
		// The device is announced only if the clicked position exists in the cursor.
		if(c.moveToPosition(position)) {
			setDeviceMenuListener(c);
		}
	}

	protected abstract DialogFragment getAddDeviceDialogFragment();
	
	private void setDeviceMenuListener(Cursor c) {
		final int deviceId = c.getInt(c.getColumnIndex("deviceId"));
		final String deviceType = c.getString(c.getColumnIndex("type"));
		final int subType = c.getInt(c.getColumnIndex("subtype"));

		// track the selected device
		selectedDeviceId = deviceId;
		selectedDeviceType = deviceType;

		BusProvider.getInstance().post(new SettingsEvents.DeviceChangedEvent(deviceId, deviceType, subType));
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor updatedCursor) {
		if (isAdded()) {
			int previousId = initialId;
			// select the initial device
			if (getAdapter().getCursor() != null && initialColumn == null) {
				CursorJoiner joiner = new CursorJoiner(
						getAdapter().getCursor(), new String[] {"name"},
						updatedCursor, new String[] {"name"});
				for(CursorJoiner.Result joinerResult : joiner) {
					switch(joinerResult) {
					case RIGHT:
						// new item on RHS was added
						int deviceId = updatedCursor.getInt(updatedCursor.getColumnIndex("deviceId"));
						initialDeviceType = updatedCursor.getString(updatedCursor.getColumnIndex("type"));
						// set initial location based on device id
						initialColumn = "deviceId";
						initialId = deviceId;

						// track the selected device
						selectedDeviceId = initialId;
						selectedDeviceType = initialDeviceType;
						
						break;
					default:
						break;
					}
				}
			}
			Log.d(TAG, "adapter.swapCursor(updatedCursor) with "+updatedCursor.getCount()+" items");
			// Swapped only after the join, because the joiner still reads the adapter's old
			// cursor.
			getAdapter().swapCursor(updatedCursor);

			// Selects the initial device while initialId is a valid id. initialColumn is cleared only
			// once the adapter found the row, so a miss is retried on the next load.
			if(!Strings.isNullOrEmpty(initialColumn) && initialId >= 0) {
				getAdapter().setSelectedDevice(initialDeviceType, initialColumn, initialId);
				if (getAdapter().getCursor().getPosition() != -1) {
					setDeviceMenuListener(getAdapter().getCursor());
					initialColumn = null;
				}
			}

			if (selectedDeviceId > -1) {
				boolean selectedDeviceStillExists = false;

				// Rewinds to before the first row so the scan covers every row, wherever earlier
				// code left the cursor.
				updatedCursor.moveToPosition(-1);
				while (updatedCursor.moveToNext()) {
					final int deviceId = updatedCursor.getInt(updatedCursor.getColumnIndex("deviceId"));
					final String deviceType = updatedCursor.getString(updatedCursor.getColumnIndex("type"));
					if (deviceId == selectedDeviceId && deviceType.equals(selectedDeviceType)) {
						selectedDeviceStillExists = true;
						break;
					}
				}

				// the selected device is gone: remove its details and clear the selection
				if (!selectedDeviceStillExists) {
					BusProvider.getInstance().post(new SettingsEvents.RemoveDetailsEvent());
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getAdapter().setSelectedPosition(-1);
						}
					});
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the cursor the loader is releasing.
		getAdapter().swapCursor(null);
	}
}

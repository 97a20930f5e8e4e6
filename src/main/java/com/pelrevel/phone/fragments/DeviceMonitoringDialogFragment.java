/*
 * Base for dialogs that watch the device table, excluding camera types and sorted by name, through
 * a cursor loader and compare each new result with the previous one. Only the first difference is
 * acted on. A row present only in the old cursor posts a DeviceDeleteSuccessEvent on the bus, and
 * a row present only in the new one calls the subclass's onNewDeviceFound. The previous cursor is
 * kept in a field and cleared when the loader resets.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.os.Bundle;

import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.DeviceDeleteSuccessEvent;
import com.pelrevel.phone.utils.BusProvider;

public abstract class DeviceMonitoringDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	private Cursor cursor;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// kick off the loader that watches the device list for added or removed devices
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The ascending sort on name is required: CursorJoiner needs both cursors sorted on its
		// join column, here "name".
		return new CursorLoader(getActivity(), DevicesProvider.Devices.OPTIONS_URI,
			new String[] { "devices._id", "name", "type", "subtype", "deviceId" },
			"type!= 'cameratype'", null, "name asc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor updatedCursor) {
		if (isAdded()) {

			// On the first load the old cursor is null, so nothing is compared and the result is
			// only stored.
			validateDataDifference(cursor, updatedCursor);

			updatedCursor.moveToFirst();
			cursor = updatedCursor;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		cursor = null;
	}

	protected void validateDataDifference(Cursor oldCursor, Cursor updatedCursor) {
		if (oldCursor != null) {
			// With old names {A, B} and new names {A}, the joiner yields BOTH for A and LEFT for
			// B, so a deletion is posted with B's type and deviceId.
			CursorJoiner joiner = new CursorJoiner(oldCursor, new String[] {"name"}, updatedCursor, new String[] {"name"});
			for (CursorJoiner.Result joinerResult : joiner) {
				switch (joinerResult) {
					case LEFT: {
						int deviceId = oldCursor.getInt(oldCursor.getColumnIndex("deviceId"));
						String deviceType = oldCursor.getString(oldCursor.getColumnIndex("type"));
						BusProvider.getInstance().post(
								new DeviceDeleteSuccessEvent(
										DevicesProvider.DeviceType.fromString(deviceType),
										deviceId)
						);
						// Returning here reports at most one change per load, even if several rows
						// were added or removed.
						return;
					}
					case RIGHT: {
						int deviceId = updatedCursor.getInt(updatedCursor.getColumnIndex("deviceId"));
						String deviceType = updatedCursor.getString(updatedCursor.getColumnIndex("type"));
						int deviceSubType = updatedCursor.getInt(updatedCursor.getColumnIndex("subtype"));
						String deviceName = updatedCursor.getString(updatedCursor.getColumnIndex("name"));
						onNewDeviceFound(deviceId, deviceType, deviceSubType, deviceName);
						return;
					}
					default:
						break;
				}
			}
		}
	}

	abstract protected void onNewDeviceFound(int deviceId, String deviceType, int deviceSubType, String deviceName);
}

/*
 * Shows every sensor in a list ordered so rows with problem flags come first, and turns a tap on a
 * row into a settings request on the event bus. onCreateView only inflates the layout.
 * onActivityCreated then builds the list adapter before starting loader 0, because onLoadFinished
 * writes into that adapter without a null check. The loader queries the sensors content URI and
 * hands each finished cursor to the adapter. onDestroyView tears the loader down again.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.SensorStatusAdapter;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.SettingsActivityRequestEvent;
import com.pelrevel.phone.utils.BusProvider;

public class SecuritySystemSensorFragment extends Fragment implements SensorStatusAdapter.OnItemClickListener {

    public static final String TAG = SecuritySystemSensorFragment.class.getCanonicalName();

    SensorStatusAdapter sensorsAdapter;
    PelreVelApplication app = PelreVelApplication.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_security_system_sensors,
                container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setupSensorLoaders, since a cursor delivered by the loader is swapped
        // straight into sensorsAdapter.
        setupSensorList();
        setupSensorLoaders();
    }

    @Override
    public void onDestroyView() {
        // Destroys the same loader id 0 started in setupSensorLoaders, so no loader is left
        // feeding this adapter after the view is gone.
        getLoaderManager().destroyLoader(0);
        super.onDestroyView();
    }

    private void setupSensorList() {
        // Looks the list up through the activity's view hierarchy rather than the fragment's own
        // view, which works here because this runs from onActivityCreated, once the fragment view
        // is attached.
        ListView sensorList = (ListView) getActivity().findViewById(R.id.sensor_list);
        // The adapter starts with no cursor and stays empty until onLoadFinished swaps one in.
        sensorsAdapter = new SensorStatusAdapter(getActivity(), null);
        sensorsAdapter.setOnItemClickListener(this);
        sensorList.setAdapter(sensorsAdapter);
    }

    @Override
    public void onItemClick(int id, int type, String name) {

        // Uses the fixed section label "Sensors" and type key "sensortype", and passes through the
        // clicked row's id, type and name.
        BusProvider
                .getInstance()
                .post(new SettingsActivityRequestEvent("Sensors", id, type, "sensortype", name));
    }

    private void setupSensorLoaders() {
        getLoaderManager().initLoader(0, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        // Sorting each flag descending puts rows with a flag set ahead of rows
                        // without it. For example, a row with troubled 0 and tampered 1 sorts
                        // after every row that has troubled above 0.
                        return new CursorLoader(getActivity(), DevicesProvider.Sensors.CONTENT_URI,
                                DevicesProvider.Sensors.PROJECTION_SENSOR_INFO, null, null,
                                "troubled DESC, tampered DESC, faulted DESC, lowbattery DESC");
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader,
                                               Cursor cursor) {
                        // Skips a cursor that arrives after the fragment has been detached.
                        if (isAdded()) {
                            sensorsAdapter.swapCursor(cursor);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                        // Guards against a reset arriving before setupSensorList has created the
                        // adapter.
                        if (sensorsAdapter != null) {
                            sensorsAdapter.swapCursor(null);
                        }
                    }
                });

    }

}

/*
 * Specializes DevicesMasterFragment for sensors. It supplies a sensor adapter, a query for sensor
 * devices with state 0 sorted by name, and the sensors add-device dialog. onCreateView binds
 * ivAddButton to the view that the parent inflates. onActivityCreated then injects dependencies
 * before configuring the add button, which needs both the injected service and the bound view.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.MasterAdapter;
import com.pelrevel.phone.adapters.SensorMasterAdapter;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SensorsMasterFragment extends DevicesMasterFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.add_button)
    ImageView ivAddButton;

    @Inject SystemInformationService systemInformationService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @InjectView fields from the freshly inflated view, so ivAddButton is set
        // before onActivityCreated reaches configureAddDeviceButton.
        Views.inject(this, view);
        return view;
    }

    @Override
    protected MasterAdapter createAdapter() {
        return new SensorMasterAdapter(getActivity(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PelreVelApplication) getActivity().getApplication()).inject(this);
        setDisplayProjection(new String[]{"name", "subtype", DevicesProvider.DeviceType.SENSOR.toString()});
        setHeader(R.string.sensors);
        configureAddDeviceButton();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns only device rows whose type is 'sensortype' and whose state is 0, in
        // alphabetical order by name.
        return new CursorLoader(
                getActivity(),
                DevicesProvider.Devices.CONTENT_URI,
                new String[]{"devices._id", "name", "type", "subtype", "deviceId"},
                "type== 'sensortype' AND state = 0",
                null,
                "name asc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor updatedCursor) {
        super.onLoadFinished(loader, updatedCursor);
    }

    protected void configureAddDeviceButton() {
        // Both checks must pass. Otherwise no click listener is set and the button keeps whatever
        // visibility the layout gives it.
        if (systemInformationService.shouldLayoutIncludeAddDeviceButton() && systemInformationService.doesAllowAddDeviceForSensors()) {
            ivAddButton.setOnClickListener(addDeviceOnClickListener);
            ivAddButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected DialogFragment getAddDeviceDialogFragment() {
        return AddDeviceDialogFragment.newSensorsInstance();
    }

    public Bus getOttoBus() { return BusProvider.getInstance(); }
}

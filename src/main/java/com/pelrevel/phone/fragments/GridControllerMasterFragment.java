/*
 * Shows a device master list through the controller adapter, loading every device whose type is
 * not a sensor and whose state is 0, sorted by name. onCreateView injects the add button after the
 * superclass builds the view. onActivityCreated then runs dependency injection through the
 * application, and only after that can configureAddDeviceButton read the service.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.GCMasterAdapter;
import com.pelrevel.phone.adapters.MasterAdapter;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.database.DevicesProvider;

import javax.inject.Inject;

public class GridControllerMasterFragment extends DevicesMasterFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
    @Inject
    SystemInformationService systemInformationService;

    @InjectView(R.id.add_button)
    ImageView ivAddButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Views.inject(this, view);
        return view;
    }

    @Override
    protected MasterAdapter createAdapter()
    {
        return new GCMasterAdapter(getActivity(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Dependencies are injected right after the superclass setup. systemInformationService
        // stays null until that point, so configureAddDeviceButton has to come after it.
        super.onActivityCreated(savedInstanceState);

        ((PelreVelApplication) getActivity().getApplication()).inject(this);
        setDisplayProjection(new String[] {"name", "subtype",
                DevicesProvider.DeviceType.CONTROLLER.toString() });
        configureAddDeviceButton();
        setHeader(R.string.devices);
    }

    protected void configureAddDeviceButton()
    {
        // Both conditions must hold. Otherwise the button keeps its layout visibility and gets no
        // click listener.
        if (systemInformationService.shouldLayoutIncludeAddDeviceButton()
                && systemInformationService.doesAllowAddDeviceForDevices())
        {
            ivAddButton.setOnClickListener(addDeviceOnClickListener);
            ivAddButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
        // Create fetch devices loader
        String[] projection = new String[]{"devices._id", "name",
                "type", "subtype", "deviceId"};
        // sqlEscapeString quotes and escapes the sensor type string, giving a clause of the form
        // type!='…' AND state = 0.
        String where = "type" + "!=" + DatabaseUtils.sqlEscapeString(DevicesProvider.DeviceType.SENSOR.getDeviceType())
                + " AND " + "state" + " = 0";
        // The loader queries the devices content URI and sorts by name in ascending order.
        return new CursorLoader(getActivity(), DevicesProvider.Devices.CONTENT_URI, projection, where, null, "name" + " asc");
    }

	@Override
	protected DialogFragment getAddDeviceDialogFragment()
	{
		return AddDeviceDialogFragment.newDevicesInstance();
	}
}

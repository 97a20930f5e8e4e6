/*
 * Dialog that lets the user pick a sensor type, a device (controller) type, or a user who has no
 * quarizo yet, then posts the matching selection event on the Otto bus when Add is pressed. A Mode
 * set by the factory methods fixes which kinds are offered. In ALL mode a first spinner switches
 * deviceType and refills the second spinner; in the other modes that spinner is hidden and the
 * title names the mode. The second spinner keeps subTypePosition, which the add builders use as an
 * index into the AddDeviceProvider device list, the SensorTypeHelper sensor list or a loaded user
 * cursor.
 */
package com.pelrevel.phone.fragments;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.AddDeviceProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.models.helpers.AddDeviceDevice;
import com.pelrevel.phone.models.helpers.AddDeviceSensor;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.ControllerSelectedForAdd;
import com.pelrevel.phone.utils.QuarizoSelectedForAdd;
import com.pelrevel.phone.utils.SensorSelectedForAdd;
import com.pelrevel.phone.utils.SensorTypeHelper;
import com.pelrevel.phone.utils.SpinnerHelper;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AddDeviceDialogFragment extends DialogFragment {

    static final String TAG = AddDeviceDialogFragment.class.getCanonicalName();

    LinearLayout addButtonLinearLayout = null;
    UserCursorAdapter userCursorAdapter = null;

    /**
     * Defaults to ALL when the framework recreates the fragment through the public constructor,
     * until onCreate restores the saved value.
     */
    private Mode mode = Mode.ALL;

    /**
     * Kind whose event the Add button posts. It is set from mode by the private constructor and
     * changed by the type spinner in ALL mode.
     */
    DevicesProvider.DeviceType deviceType;

    /**
     * Position chosen in the sub-type spinner, used as an index into whichever list currently
     * backs it: device entries, sensor types or user cursor rows. It is re-read from the spinner
     * after the device or sensor list is set, so it follows the new list.
     */
    int subTypePosition;

    @Inject
    AddDeviceProvider addDeviceProvider;

    TextView allUsersHaveKeyfobsTextView;

    Spinner deviceTypeSpinner;
    Spinner subTypeSpinner;

    View deviceTypeSpinnerLabel;
    TextView subTypeTextView;

    TextView titleTextView;

    /**
     * The framework uses this constructor when it recreates the fragment, so mode and deviceType
     * then come from the saved state instead of the private constructor.
     */
    public AddDeviceDialogFragment() {
        super();
    }

    /**
     * ALL starts on SENSOR because setupSubTypeSpinner fills the second spinner with sensor types
     * for every mode except DEVICES_ONLY and KEY_FOB_ONLY.
     */
    private AddDeviceDialogFragment(Mode mode) {
        this.mode = mode;
        switch (this.mode) {
            case ALL:
            case SENSORS_ONLY:
                deviceType = DevicesProvider.DeviceType.SENSOR;
                break;
            case DEVICES_ONLY:
                deviceType = DevicesProvider.DeviceType.CONTROLLER;
                break;
            case KEY_FOB_ONLY:
                deviceType = DevicesProvider.DeviceType.QUARIZO;
                break;
        }
    }

    public static AddDeviceDialogFragment newInstance() {
        return new AddDeviceDialogFragment(Mode.ALL);
    }

    public static AddDeviceDialogFragment newDevicesInstance() {
        return new AddDeviceDialogFragment(Mode.DEVICES_ONLY);
    }

    public static AddDeviceDialogFragment newSensorsInstance() {
        return new AddDeviceDialogFragment(Mode.SENSORS_ONLY);
    }

    public static AddDeviceDialogFragment newQuariZoInstance() {
        return new AddDeviceDialogFragment(Mode.KEY_FOB_ONLY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection that follows fills addDeviceProvider before onCreateView, where
        // showDeviceSpinner first reads it.
        super.onCreate(savedInstanceState);
        ((PelreVelApplication) getActivity().getApplication()).inject(this);

        // Restored values override the defaults of the no-argument constructor. On a first
        // creation, the factory's constructor has already set both values.
        if (savedInstanceState != null) {
            mode = (Mode) savedInstanceState.getSerializable("mode");
            deviceType = (DevicesProvider.DeviceType) savedInstanceState.getSerializable("deviceType");
        }

        // setStyle takes effect only if it is called before the dialog is created, which happens
        // after onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved because the rebuilt fragment would otherwise have mode ALL and a
        // null deviceType.
        outState.putSerializable("mode", mode);
        outState.putSerializable("deviceType", deviceType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getDialogView();
    }

    private View getDialogView() {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_add_device, null, false);

        titleTextView = rootView.findViewById(R.id.titleTextView);
        allUsersHaveKeyfobsTextView = rootView.findViewById(R.id.allUsersHaveKeyfobsTextView);

        deviceTypeSpinnerLabel = rootView.findViewById(R.id.typeTextView);
        deviceTypeSpinner = rootView.findViewById(R.id.deviceTypeSpinner);

        subTypeTextView = rootView.findViewById(R.id.subTypeTextView);
        subTypeSpinner = rootView.findViewById(R.id.subTypeSpinner);

        setupDeviceTypeSpinner();
        setupSubTypeSpinner();
        setupButtonListeners(rootView);

        return rootView;
    }

    private void setupDeviceTypeSpinner() {
        // Only ALL shows the type spinner. Its entries come from R.array.add_equipment, and each
        // choice switches deviceType and refills the sub-type spinner.
        if (mode == Mode.ALL) {
            SpinnerAdapter adapter = new SpinnerAdapter(
                    getActivity(),
                    R.layout.spinner_selection,
                    R.id.text1,
                    getResources().getStringArray(R.array.add_equipment)
            );

            adapter.setDropDownViewResource(R.layout.spinner_selection);
            deviceTypeSpinner.setAdapter(adapter);
            deviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The loader can hide the sub-type spinner, its label and the Add button when
                    // every user already has a quarizo. These lines show them again. For example,
                    // picking device after such an empty quarizo result shows the controller list
                    // and the Add button again.
                    allUsersHaveKeyfobsTextView.setVisibility(View.GONE);
                    subTypeSpinner.setVisibility(View.VISIBLE);
                    subTypeTextView.setVisibility(View.VISIBLE);
                    addButtonLinearLayout.setVisibility(View.VISIBLE);

                    // The choice is matched by its displayed text, so the entries of
                    // R.array.add_equipment must equal the sensor, device and quarizo strings. A
                    // non-matching entry leaves deviceType and the sub-type list as they were.
                    String selection = deviceTypeSpinner.getSelectedItem().toString();

                    if (getResources().getString(R.string.sensor).equals(selection)) {
                        deviceType = DevicesProvider.DeviceType.SENSOR;
                        showSensorSubTypeSpinner();
                    } else if (getResources().getString(R.string.device).equals(selection)) {
                        deviceType = DevicesProvider.DeviceType.CONTROLLER;
                        showDeviceSubTypeSpinner();
                    } else if (getResources().getString(R.string.quarizo).equals(selection)) {
                        deviceType = DevicesProvider.DeviceType.QUARIZO;
                        showQuarizoSubTypeSpinner();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // With a fixed mode there is no type to choose, so the spinner and its label are
            // hidden and the title names the mode. For example, KEY_FOB_ONLY shows
            // R.string.add_quarizo.
            deviceTypeSpinnerLabel.setVisibility(View.GONE);
            deviceTypeSpinner.setVisibility(View.GONE);
            titleTextView.setText(getResources().getString(mode.titleResourceId));
        }
    }

    private void setupSubTypeSpinner() {
        SpinnerHelper.setOnItemSelectedListener(subTypeSpinner,
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                            long id) {
                        // Records each sub-type change, so the Add handler reads the current
                        // choice.
                        subTypePosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // ALL and SENSORS_ONLY both start with sensor types, which matches the SENSOR default set
        // in the constructor.
        if (mode == Mode.DEVICES_ONLY) {
            showDeviceSubTypeSpinner();
        } else if (mode == Mode.KEY_FOB_ONLY) {
            showQuarizoSubTypeSpinner();
        } else {
            showSensorSubTypeSpinner();
        }
    }

    private void setupButtonListeners(View rootView) {
        TextView cancelButtonTextView = rootView.findViewById(R.id.cancelButtonTextView);
        cancelButtonTextView.setVisibility(View.VISIBLE);
        cancelButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        addButtonLinearLayout = rootView.findViewById(R.id.addButtonLinearLayout);
        addButtonLinearLayout.setVisibility(View.VISIBLE);
        addButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event depends on deviceType, and each builder indexes its list with
                // subTypePosition. For example, in DEVICES_ONLY with the third device chosen,
                // subTypePosition is 2 and the event carries the suggested name and type id of
                // getDevices().get(2).
                switch (deviceType) {
                    case SENSOR:
                        BusProvider.getInstance().post(produceSensorAdd());
                        break;
                    case CONTROLLER:
                        BusProvider.getInstance().post(createControllerAddEvent());
                        break;
                    case QUARIZO:
                        BusProvider.getInstance().post(produceQuarizoAdd());
                        break;
                }

                dismiss();
            }
        });
    }

    /**
     * getDevices() must list devices in the same order as getDeviceNames(), which filled the
     * spinner, so that subTypePosition picks the entry the user saw.
     */
    public ControllerSelectedForAdd createControllerAddEvent() {
        ControllerSelectedForAdd controller = new ControllerSelectedForAdd();
        AddDeviceDevice device = addDeviceProvider.getDevices().get(subTypePosition);

        controller.setControllerTitle(device.getSuggestedName());
        controller.setControllerType(device.getDeviceTypeId());

        return controller;
    }

    public SensorSelectedForAdd produceSensorAdd() {
        SensorSelectedForAdd add = null;
        // An IllegalArgumentException from the sensor lookups is logged and turns the result into
        // null, so it does not reach the click handler.
        try {
            add = new SensorSelectedForAdd();
            add.setSensorType(getRegSensorType());
            add.setTitle(getSensorTypeTitle());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Failed to get sensor type");
            add = null;
        }

        return add;
    }

    /**
     * Name and id come from the cursor row at subTypePosition. Either call throws
     * IllegalArgumentException when that row does not exist.
     */
    public QuarizoSelectedForAdd produceQuarizoAdd() {
        return new QuarizoSelectedForAdd(userCursorAdapter.getCurrentUserName(),
                userCursorAdapter.getCurrentUserId());
    }

    /**
     * Uses the same index as getSensorTypeTitle. SensorTypeHelper's sensor list must follow the
     * order of getSensorNames, which filled the spinner.
     */
    public int getRegSensorType() {
        return SensorTypeHelper.getInstance().getSensorList().get(subTypePosition)
                .getSensorRegTypeId();
    }

    public String getSensorTypeTitle() throws IllegalArgumentException {
        return SensorTypeHelper.getInstance().getSensorList().get(subTypePosition).getSensorTypeName();
    }

    protected void showDeviceSubTypeSpinner() {
        showDeviceSpinner(subTypeSpinner);
    }

    protected void showSensorSubTypeSpinner() {
        showSensorSpinner(subTypeSpinner);
    }

    protected void showQuarizoSubTypeSpinner() {
        // A new adapter with no cursor backs the spinner until the loader delivers the user rows.
        userCursorAdapter = new UserCursorAdapter(getActivity(), null);
        subTypeSpinner.setAdapter(userCursorAdapter);

        // initLoader reuses a loader already registered under this id instead of starting another
        // query, and the callbacks given here replace the earlier ones.
        getLoaderManager().initLoader(202, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Users that do not have a quarizo assigned yet
                CursorLoader loader = new CursorLoader(getActivity(), UsersProvider.Users.CONTENT_URI,
                        new String[]{
                                "name",
                                "_id"
                        },
                        "quarizo = 0 OR quarizo IS NULL", null,
                        "_id ASC"
                );

                // CursorAdapter requires the _id column. Ascending _id order fixes which user row
                // each spinner position maps to in getCurrentUserId and getCurrentUserName.
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

                // Results that arrive after the fragment is detached are ignored, so the views of
                // a closed dialog are not touched.
                if (isAdded()) {

                    // An empty result means every user already has a quarizo. The message replaces
                    // the list, and the Add button is hidden so no event can be posted without a
                    // user.
                    if (!cursor.moveToFirst()) {
                        allUsersHaveKeyfobsTextView.setVisibility(View.VISIBLE);
                        subTypeSpinner.setVisibility(View.GONE);
                        subTypeTextView.setVisibility(View.GONE);
                        addButtonLinearLayout.setVisibility(View.GONE);
                    } else {
                        allUsersHaveKeyfobsTextView.setVisibility(View.GONE);
                        subTypeSpinner.setVisibility(View.VISIBLE);
                        subTypeTextView.setVisibility(View.VISIBLE);
                        addButtonLinearLayout.setVisibility(View.VISIBLE);
                        // swapCursor leaves the cursor open, because the loader owns it and closes
                        // it.
                        userCursorAdapter.swapCursor(cursor);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Drops the cursor when the loader is reset, so the adapter no longer reads it.
                userCursorAdapter.swapCursor(null);
            }
        });

    }

    /**
     * A null name list leaves the spinner and subTypePosition as they were.
     */
    protected void showDeviceSpinner(Spinner spinner) {
        String[] names = addDeviceProvider.getDeviceNames();
        if (null != names) {
            spinner.setAdapter(new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_1, names));
            // For a non-empty list, setAdapter selects position 0, so subTypePosition starts at 0.
            // An empty list gives -1.
            subTypePosition = spinner.getSelectedItemPosition();
        }
    }

    protected void showSensorSpinner(Spinner spinner) {
        SpinnerAdapter adapter = createSensorAdapter();
        if (adapter != null) {
            spinner.setAdapter(adapter);
            subTypePosition = spinner.getSelectedItemPosition();
        }
    }

    /**
     * Returns null when SensorTypeHelper has no names, and showSensorSpinner then keeps the
     * current list.
     */
    protected SpinnerAdapter createSensorAdapter() {
        String[] names = SensorTypeHelper.getInstance().getSensorNames();
        SpinnerAdapter adapter = null;
        if (null != names) {
            adapter = new SpinnerAdapter(getActivity(), R.layout.spinner_selection,
                    R.id.text1, names);
            adapter.setDropDownViewResource(R.layout.spinner_selection);
        }

        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus subscription lasts only from onResume to onPause, so a LossOfNetworkEvent closes
        // the dialog only while it is resumed.
        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        dismiss();
    }

    /**
     * ArrayAdapter gets resource 0 because getView inflates selectionLayoutId itself and fills the
     * TextView with id textViewId. Drop-down rows still go through ArrayAdapter, using the
     * resource set by setDropDownViewResource.
     */
    protected static class SpinnerAdapter extends ArrayAdapter<String> {

        private int selectionLayoutId;
        private int textViewId;

        public SpinnerAdapter(Context context, int selectionLayoutId, int textViewId,
                String[] selections) {
            super(context, 0, selections);
            this.selectionLayoutId = selectionLayoutId;
            this.textViewId = textViewId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(getContext())
                        .inflate(selectionLayoutId, parent, false);
            }

            TextView text = v.findViewById(textViewId);
            text.setText(getItem(position));

            return v;
        }

        /**
         * A single view type means any recycled convertView came from selectionLayoutId, so
         * getView can reuse it and find textViewId.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * The class is not static so its getters can read the fragment's subTypePosition. Flag 0
     * registers no content observer, so new rows arrive only through swapCursor from the loader.
     */
    private class UserCursorAdapter extends CursorAdapter {

        public UserCursorAdapter(Context context, Cursor c) {
            super(context, c, 0);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView text = view.findViewById(R.id.text1);
            text.setText(cursor.getString(cursor.getColumnIndex("name")));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.spinner_selection, parent, false);
        }

        /**
         * moveToPosition fails for -1 or for any index past the last row, such as 3 with three
         * users, and that failure is reported as IllegalArgumentException.
         */
        public int getCurrentUserId() throws IllegalArgumentException {
            Cursor c = getCursor();
            if (!c.moveToPosition(subTypePosition)) {
                throw new IllegalArgumentException();
            }

            return c.getInt(c.getColumnIndex("_id"));
        }

        public String getCurrentUserName() throws IllegalArgumentException {
            Cursor c = getCursor();
            if (!c.moveToPosition(subTypePosition)) {
                throw new IllegalArgumentException();
            }

            return c.getString(c.getColumnIndex("name"));
        }
    }

    /**
     * titleResourceId is read only for modes other than ALL, and it becomes the dialog title when
     * the type spinner is hidden.
     */
    private enum Mode {
        ALL(R.string.add_another_device_or_sensor),
        DEVICES_ONLY(R.string.add_device),
        SENSORS_ONLY(R.string.add_sensor),
        KEY_FOB_ONLY(R.string.add_quarizo);

        final int titleResourceId;

        Mode(int titleResourceId) {
            this.titleResourceId = titleResourceId;
        }
    }
}

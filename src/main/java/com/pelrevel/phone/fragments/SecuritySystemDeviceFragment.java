/*
 * Shows every security-system device in one list, with devices that have problems ahead of healthy
 * ones. Four cursor loaders feed grid controllers, bases, keypads and quarizos, and cameras come
 * from the camera provider on large screens. Every source splits its devices into a nominal and an
 * error list, and then updateControllersAndCameras rebuilds the flat list that the inner adapter
 * reads. Injection must happen in onCreate before the loaders start in onActivityCreated. Tapping
 * a row posts a settings request on the event bus.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.BaseV3ProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.QuarizoProviderCursorImpl;
import com.pelrevel.phone.dagger.providers.KeypadProvider;
import com.pelrevel.phone.dagger.providers.KeypadProviderCursorImpl;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.SettingsActivityRequestEvent;
import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.models.BaseV3;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.GridController;
import com.pelrevel.phone.models.Quarizo;
import com.pelrevel.phone.models.Keypad;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SecuritySystemDeviceFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Each loader needs its own id within this fragment's LoaderManager, because initLoader reuses
     * any existing loader with the same id and hands its data to the new callback.
     */
    public static final int CONTROLLER_LOADER_ID = 1;
    public static final int BASEV3_LOADER_ID = 2;
    public static final int KEYPAD_LOADER_ID = 3;
    public static final int QUARIZO_LOADER_ID = 4;

    @Inject
    KeypadProvider keypadProvider;

    @Inject
    QuarizoProvider quarizoProvider;

    @Inject
    BaseV3Provider baseV3Provider;

    @Inject
    DeviceInfoService deviceInfoService;

    @Inject
    CameraProvider cameraProvider;

    /**
     * The flat list the adapter draws from. Nothing should change it without a following
     * notifyDataSetChanged, or the ListView and the data fall out of step.
     */
    protected ArrayList<ProvidesDeviceHealth> deviceInfoArray = new ArrayList<>();

    /**
     * One nominal/error pair per device type. A device whose health is ERROR or WARNING goes to
     * the error list, and any other health goes to the nominal list.
     */
    protected ArrayList<BaseV3> nominalBaseV3 = new ArrayList<>();
    protected ArrayList<BaseV3> errorBaseV3 = new ArrayList<>();
    protected ArrayList<GridController> nominalGC = new ArrayList<>();
    protected ArrayList<GridController> errorGC = new ArrayList<>();
    protected ArrayList<Keypad> nominalKeypad = new ArrayList<>();
    protected ArrayList<Keypad> errorKeypad = new ArrayList<>();
    protected ArrayList<Camera> nominalCamera = new ArrayList<>();
    protected ArrayList<Camera> errorCamera = new ArrayList<>();
    protected ArrayList<Quarizo> nominalQuarizo = new ArrayList<>();
    protected ArrayList<Quarizo> errorQuarizo = new ArrayList<>();

    /**
     * Cursor last delivered by the controller loader, kept so that a replacement cursor can close
     * it.
     */
    private Cursor controllersCursor;
    private Cursor baseV3Cursor;
    private Cursor keypadCursor;
    private Cursor quarizoCursor;

    /**
     * Non-null only between onCreateView and onDestroyView. Every loader callback checks it, so
     * data that arrives while no view exists is ignored.
     */
    private DevicesAdapter controllersAndCamerasAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_security_system_devices, container, false);
        ListView controllerList = (ListView) view.findViewById(R.id.controller_list);

        controllersAndCamerasAdapter = new DevicesAdapter();
        controllerList.setAdapter(controllersAndCamerasAdapter);
        controllerList.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated and onResume, because both reach the injected
        // providers through setupControllerLoaders and updateCameras.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaders start here rather than in onCreate because each CursorLoader is built with
        // getActivity().
        setupControllerLoaders();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering makes camerasUpdated receive CamerasUpdatedEvent posts.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the cameras each time the fragment comes back to the foreground.
        updateCameras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter tells the loader callbacks and updateControllersAndCameras to skip
        // work until a new view exists.
        controllersAndCamerasAdapter = null;
        super.onDestroyView();
    }

    /**
     * A null cursor or one that is already closed is left alone, so this can be called on any
     * stored cursor.
     */
    private void safeCloseCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void setupControllerLoaders() {
        // Cameras are loaded synchronously before the loaders start, so the list can show cameras
        // before any cursor data arrives.
        updateCameras();
        getLoaderManager().initLoader(CONTROLLER_LOADER_ID, null, controllerCallback);
        getLoaderManager().initLoader(BASEV3_LOADER_ID, null, baseV3Callback);
        getLoaderManager().initLoader(KEYPAD_LOADER_ID, null, keypadCallback);
        getLoaderManager().initLoader(QUARIZO_LOADER_ID, null, quarizoCallback);
    }

    private void updateControllersAndCameras() {
        // Fixed order: every problem list first, then every nominal list. Within each group the
        // order is camera, keypad, grid controller, base, quarizo. For example, one failing quarizo
        // plus two nominal cameras gives [quarizo, camera, camera].
        deviceInfoArray.clear();
        deviceInfoArray.addAll(errorCamera);
        deviceInfoArray.addAll(errorKeypad);
        deviceInfoArray.addAll(errorGC);
        deviceInfoArray.addAll(errorBaseV3);
        deviceInfoArray.addAll(errorQuarizo);
        deviceInfoArray.addAll(nominalCamera);
        deviceInfoArray.addAll(nominalKeypad);
        deviceInfoArray.addAll(nominalGC);
        deviceInfoArray.addAll(nominalBaseV3);
        deviceInfoArray.addAll(nominalQuarizo);
        // The adapter is gone while the view is destroyed but the fragment is still registered on the bus
        if (controllersAndCamerasAdapter != null) {
            controllersAndCamerasAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped row back to a device type string for the settings request. Any item that
        // is not a base, keypad, quarizo or grid controller is sent as "camera".
        ProvidesDeviceHealth item = deviceInfoArray.get(position);
        String deviceType;
        if (item instanceof BaseV3)
            deviceType = DevicesProvider.Devices.BASEV3_TYPE;
        else if (item instanceof Keypad)
            deviceType = DevicesProvider.Devices.KEYPAD_TYPE;
        else if (item instanceof Quarizo)
            deviceType = DevicesProvider.Devices.QUARIZO_TYPE;
        else if (item instanceof GridController)
            deviceType = "gctype";
        else
            deviceType = "camera";
        // "Devices" is passed as the first argument, followed by the device's id, its own type,
        // the type string mapped above and its name.
        BusProvider.getInstance().post(new SettingsActivityRequestEvent("Devices", item.getId(), item.getType(),
                deviceType, item.getName()));
    }

    /**
     * An inner adapter that reads the fragment's deviceInfoArray directly, so its count and rows
     * always match the last rebuild.
     */
    public class DevicesAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return deviceInfoArray.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceInfoArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the device's own id, not its position.
            return deviceInfoArray.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused. Every field below is set again, so no state from the
            // previous row stays visible.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_security_system_sensor,
                        parent, false);
            }
            ImageView icon = (ImageView) view.findViewById(R.id.sensor_icon);
            ImageView problemIcon = (ImageView) view.findViewById(R.id.sensor_problem_icon);
            // Both problem views start hidden and are shown again only when the device info asks
            // for them.
            problemIcon.setVisibility(View.INVISIBLE);
            TextView name = (TextView) view.findViewById(R.id.sensor_name_text);
            TextView problem = (TextView) view.findViewById(R.id.sensor_problem_text);
            problem.setVisibility(View.GONE);

            ProvidesDeviceHealth providesDeviceInfo = deviceInfoArray.get(position);

            // Only quarizo icons get a health tint. Other rows clear the filter because a recycled
            // row may still carry a quarizo tint.
            if(deviceInfoArray.get(position) instanceof Quarizo)
                icon.setColorFilter(getQuarizoIconColor(providesDeviceInfo), PorterDuff.Mode.SRC_ATOP);
            else
                icon.clearColorFilter();

            // deviceInfoService turns the device into display data: icon, name, problem text,
            // problem icon and health.
            DeviceInfo deviceInfo = deviceInfoService.createDeviceInfo(providesDeviceInfo);
            icon.setImageResource(deviceInfo.deviceIconId);
            icon.setSelected(false);

            name.setText(deviceInfo.name);
            // A null or empty problem text hides the line. WARNING health uses the warning color,
            // and any other health with text uses the error color.
            if (deviceInfo.problemText != null && !deviceInfo.problemText.isEmpty()) {
                if(deviceInfo.getHealth().equals(DeviceInfo.Health.WARNING)) {
                    problem.setTextColor(getResources().getColor(R.color.sys_health_warning));
                } else {
                    problem.setTextColor(getResources().getColor(R.color.sys_health_error));
                }
                problem.setText(deviceInfo.problemText);
                problem.setVisibility(View.VISIBLE);
            } else {
                problem.setText("");
                problem.setVisibility(View.GONE);
            }
            // A resource id of 0 or less means there is no problem icon, so the view stays hidden.
            if (deviceInfo.problemIconId > 0) {
                problemIcon.setImageResource(deviceInfo.problemIconId);
                problemIcon.setVisibility(View.VISIBLE);
            } else {
                problemIcon.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    private LoaderManager.LoaderCallbacks controllerCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Loads every controller row with all columns, no filter and the provider's default
            // order.
            return new CursorLoader(getActivity(), DevicesProvider.Controllers.CONTENT_URI, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (controllersAndCamerasAdapter != null) {
                // The old cursor is closed only when a different one arrives. When the loader
                // redelivers the same cursor, it stays open for the loop below.
                if (controllersCursor != cursor) {
                    safeCloseCursor(controllersCursor);
                }
                controllersCursor = cursor;
                nominalGC.clear();
                errorGC.clear();
                // Rewinds to before the first row, so a redelivered cursor that was already read
                // is walked again from the start.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    GridController controller = new GridController(cursor);
                    // Example: controllers with health NOMINAL, WARNING and ERROR give one nominal
                    // and two error entries; the two error entries come first in the rebuilt list.
                    if (controller.getHealth() != DeviceInfo.Health.ERROR && controller.getHealth() != DeviceInfo.Health.WARNING) {
                        nominalGC.add(controller);
                    } else {
                        errorGC.add(controller);
                    }
                }
                updateControllersAndCameras();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Releases the stored cursor when the loader resets, so the adapter never reads a
            // cursor the loader no longer owns.
            if (controllersAndCamerasAdapter != null) {
                safeCloseCursor(controllersCursor);
                controllersCursor = null;
            }
        }
    };

    private LoaderManager.LoaderCallbacks baseV3Callback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new CursorLoader(getActivity(), DevicesProvider.BaseV3s.CONTENT_URI, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor baseV3ProviderCursor) {
            if (controllersAndCamerasAdapter != null) {
                nominalBaseV3.clear();
                errorBaseV3.clear();
                baseV3ProviderCursor.moveToPosition(-1);
                while (baseV3ProviderCursor.moveToNext()) {
                    // The cast requires the injected BaseV3Provider to be a
                    // BaseV3ProviderCursorImpl; any other implementation throws ClassCastException
                    // here.
                    BaseV3 baseV3 = ((BaseV3ProviderCursorImpl) baseV3Provider).createBaseV3FromCursor(baseV3ProviderCursor);
                    if (baseV3.getHealth() != DeviceInfo.Health.ERROR && baseV3.getHealth() != DeviceInfo.Health.WARNING) {
                        nominalBaseV3.add(baseV3);
                    } else {
                        errorBaseV3.add(baseV3);
                    }
                }
                updateControllersAndCameras();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if (controllersAndCamerasAdapter != null) {
                safeCloseCursor(baseV3Cursor);
                baseV3Cursor = null;
            }
        }
    };

    private LoaderManager.LoaderCallbacks keypadCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Sorting by "_id DESC" puts keypads with the highest ids first within both keypad
            // groups.
            return new CursorLoader(getActivity(), DevicesProvider.Keypads.CONTENT_URI, null, null, null,
                    "_id DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor keypadProviderCursor) {
            if (controllersAndCamerasAdapter != null) {
                nominalKeypad.clear();
                errorKeypad.clear();
                keypadProviderCursor.moveToPosition(-1);
                while (keypadProviderCursor.moveToNext()) {
                    // Like the base loader, this cast requires the injected KeypadProvider to be a
                    // KeypadProviderCursorImpl.
                    Keypad keypad = ((KeypadProviderCursorImpl) keypadProvider).createKeypadFromCursor(keypadProviderCursor);
                    if (keypad.getHealth() != DeviceInfo.Health.ERROR && keypad.getHealth() != DeviceInfo.Health.WARNING) {
                        nominalKeypad.add(keypad);
                    } else {
                        errorKeypad.add(keypad);
                    }
                }
                updateControllersAndCameras();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if (controllersAndCamerasAdapter != null) {
                safeCloseCursor(keypadCursor);
                keypadCursor = null;
            }
        }
    };

    private LoaderManager.LoaderCallbacks quarizoCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Quarizo rows are read from the Keyfobs content URI, sorted by descending id like
            // keypads.
            return new CursorLoader(getActivity(), DevicesProvider.Keyfobs.CONTENT_URI, null, null, null,
                    "_id DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor keypadProviderCursor) {
            if (controllersAndCamerasAdapter != null) {
                nominalQuarizo.clear();
                errorQuarizo.clear();
                keypadProviderCursor.moveToPosition(-1);
                while (keypadProviderCursor.moveToNext()) {
                    // Requires the cursor-backed QuarizoProvider, otherwise the cast throws.
                    Quarizo keypad = ((QuarizoProviderCursorImpl) quarizoProvider).createQuarizoFromCursor(keypadProviderCursor);
                    if (keypad.getHealth() != DeviceInfo.Health.ERROR && keypad.getHealth() != DeviceInfo.Health.WARNING) {
                        nominalQuarizo.add(keypad);
                    } else {
                        errorQuarizo.add(keypad);
                    }
                }
                updateControllersAndCameras();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if (controllersAndCamerasAdapter != null) {
                safeCloseCursor(quarizoCursor);
                quarizoCursor = null;
            }
        }
    };

    protected Boolean isLargeScreen() {
        // The check is made against the application context, so it works even while no activity is
        // attached.
        return DisplayUtils.isScreenLarge(PelreVelApplication.getInstance());
    }

    protected void updateCameras() {
        // Only large screens list cameras. On other screens both camera lists stay empty, so no
        // camera rows appear.
        if (isLargeScreen()) {
            List<Camera> cameraList = cameraProvider.getAllCameras();
            errorCamera.clear();
            nominalCamera.clear();
            for (Camera camera : cameraList) {
                // The same health split as the loader callbacks; a camera with WARNING health
                // lands in errorCamera.
                if (camera.getHealth() != DeviceInfo.Health.ERROR && camera.getHealth() != DeviceInfo.Health.WARNING) {
                    nominalCamera.add(camera);
                } else {
                    errorCamera.add(camera);
                }
            }
            updateControllersAndCameras();
        }
    }

    /**
     * Tint used for quarizo icons, chosen by health. Any health other than NOMINAL, ERROR or
     * WARNING leaves the result at 0.
     */
    int getQuarizoIconColor(ProvidesDeviceHealth deviceInfo) {

        int color = 0;
        switch (deviceInfo.getHealth()){

            case NOMINAL:
                color = getActivity().getResources().getInteger(R.color.security_event_subtext);
                break;
            case ERROR:
                color = getActivity().getResources().getInteger(R.color.warning_red);
                break;
            case WARNING:
                // The last case needs no break; with no match the switch falls through and color
                // stays 0.
                color = getActivity().getResources().getInteger(R.color.ls_low_battery_color);
        }

        return color;
    }

    @Subscribe
    public void camerasUpdated(CamerasUpdatedEvent event) {
        // Rebuilds the camera lists and the display list whenever another part of the app reports
        // a camera change.
        updateCameras();
    }

    /**
     * These getters return the same callback instances that setupControllerLoaders passes to
     * initLoader.
     */
    public LoaderManager.LoaderCallbacks getControllerCallback() {
        return controllerCallback;
    }

    public LoaderManager.LoaderCallbacks getKeypadCallback() {
        return keypadCallback;
    }

    public LoaderManager.LoaderCallbacks getQuarizoCallback() {
        return quarizoCallback;
    }

    public LoaderManager.LoaderCallbacks getBaseV3Callback() {
        return baseV3Callback;
    }
}
